/*
 * A formula node that calls a function of the figure. Each argument tree is evaluated first, then
 * the called function's own tree runs with those results as its variable values, in real or
 * complex form. The function is held as an object of the list, and it is moved, tested and saved
 * through its index there. The argument trees are handled by recursing into them.
 */
package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.Complex;
import draw.MathDomainException;

import java.io.IOException;

/**
 * A call f(...) of a function of the figure (CFonc or CFoncNVar), one argument a variable.
 */
public class CAppelFonction extends CCalculBase {
   CCalcul function;
   CCalculBase[] arguments;

   public CAppelFonction() {
   }

   public CAppelFonction(CCalcul function, CCalculBase[] arguments) {
      this.function = function;
      this.arguments = arguments;
   }

   @Override
   protected long flags() {
      return callFlag;
   }

   @Override
   public CCalculBase rebind(CListeObjets source, CListeObjets target) {
      CCalculBase[] a = new CCalculBase[arguments.length];
      for (int k = 0; k < a.length; k++) a[k] = arguments[k].rebind(source, target);
      // The function is looked up in target at the index it had in source, so both lists must hold
      // it at matching positions.
      return like(new CAppelFonction((CCalcul) target.get(source.indexOf(function)), a), target);
   }

   @Override
   public void initialize() {
      super.initialize();
      for (CCalculBase a : arguments) a.initialize();
   }

   @Override
   public boolean dependsOn(CElementBase element) {
      // Unlike refersTo, this also follows into the called function's own formula, so an object
      // used inside the function counts as a dependency.
      boolean d = function == element || function.dependsOn(element);
      for (CCalculBase a : arguments) d = d || a.dependsOn(element);
      return d;
   }

   @Override
   public boolean refersTo(CElementBase element) {
      boolean d = function == element;
      for (CCalculBase a : arguments) d = d || a.refersTo(element);
      return d;
   }

   @Override
   public boolean usesBoundedVariable(CElementBase element) {
      return dependsOn(element);
   }

   @Override
   public boolean usesObjects(CListeObjets objets) {
      // True as soon as the function itself lies outside objets, or any argument names an outside
      // object.
      boolean d = !objets.contains(function);
      for (CCalculBase a : arguments) d = d || a.usesObjects(objets);
      return d;
   }

   @Override
   public boolean hasVariableIndex(int index) {
      // Variable indices are searched in the arguments only, because those inside the called
      // function's tree refer to its own variables.
      boolean d = false;
      for (CCalculBase a : arguments) d = d || a.hasVariableIndex(index);
      return d;
   }

   @Override
   public double evaluateArray(boolean redraw, double[] values) throws MathDomainException {
      // For a function f(x,y) called as f(t+1, 3) with t at 2, v becomes {3, 3}, and f's tree is
      // then evaluated with x=3 and y=3.
      double[] v = new double[arguments.length];
      for (int k = 0; k < v.length; k++) v[k] = arguments[k].evaluateArray(redraw, values);
      return function.calculTree.evaluateArray(redraw, v);
   }

   @Override
   void evaluateComplexArray(boolean redraw, Complex[] values, Complex result) throws MathDomainException {
      Complex[] v = new Complex[arguments.length];
      for (int k = 0; k < v.length; k++) {
         v[k] = new Complex();
         arguments[k].evaluateComplexArray(redraw, values, v[k]);
      }
      function.calculTree.evaluateComplexArray(redraw, v, result);
   }

   @Override
   public CCalculBase copy() {
      CCalculBase[] a = new CCalculBase[arguments.length];
      for (int k = 0; k < a.length; k++) a[k] = arguments[k].copy();
      return like(new CAppelFonction(function, a), objectList);
   }

   private String text(String[] variableNames, boolean latex) {
      StringBuilder b = new StringBuilder(function.getName()).append(latex ? latexOpenParen : openParen);
      for (int k = 0; k < arguments.length; k++) {
         if (k > 0) b.append(',');
         b.append(latex ? arguments[k].latexText(variableNames) : arguments[k].plainText(variableNames));
      }
      return b.append(latex ? latexCloseParen : closeParen).toString();
   }

   @Override
   public String toPlainString(String[] variableNames) {
      return text(variableNames, false);
   }

   @Override
   public String toLatexString(String[] variableNames) {
      return text(variableNames, true);
   }

   @Override
   public void readObject(CalculReader reader, CListeObjets objets) throws IOException {
      readExternal(reader, objets);
   }

   @Override
   public void readExternal(CalculReader reader, CListeObjets objets) throws IOException {
      super.readExternal(reader, objets);
      function = (CCalcul) objets.get(reader.readInt());
      // The argument count is a single byte. writeObject writes the same order: function index,
      // count, then each argument tree.
      arguments = new CCalculBase[reader.readByte()];
      for (int k = 0; k < arguments.length; k++) arguments[k] = reader.readExternalElement(objets);
   }

   @Override
   public void writeObject(CalculWriter writer, CListeObjets objets) throws IOException {
      super.writeObject(writer, objets);
      writer.writeInt(objets.indexOf(function));
      writer.writeByte(arguments.length);
      for (CCalculBase a : arguments) writer.writeElement(a);
   }
}
