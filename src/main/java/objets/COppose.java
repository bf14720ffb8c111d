/*
 * Negates one operand subtree and forwards each query to it: dependencies, references,
 * initialisation, rebinding and copying. Real evaluation returns the negated operand value.
 * Complex evaluation lets the operand write into result and then flips both parts in place. The
 * node prints with a leading minus, and it reads and writes its operand after the base fields.
 */
package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.Complex;
import draw.MathDomainException;

import java.io.IOException;

/**
 * The opposite of an operand: unary minus.
 */
public class COppose extends CCalculBase {
   CCalculBase operand;

   public COppose() {
   }

   public COppose(CCalculBase operand) {
      this.operand = operand;
   }

   @Override
   protected long flags() {
      return oppositeFlag;
   }

   @Override
   public CCalculBase rebind(CListeObjets source, CListeObjets target) {
      return like(new COppose(operand.rebind(source, target)), target);
   }

   @Override
   public void initialize() {
      super.initialize();
      operand.initialize();
   }

   @Override
   public boolean dependsOn(CElementBase element) {
      return operand.dependsOn(element);
   }

   @Override
   public boolean refersTo(CElementBase element) {
      return operand.refersTo(element);
   }

   @Override
   public boolean usesBoundedVariable(CElementBase element) {
      return operand.usesBoundedVariable(element);
   }

   @Override
   public boolean usesObjects(CListeObjets objets) {
      return operand.usesObjects(objets);
   }

   @Override
   public boolean hasVariableIndex(int index) {
      return operand.hasVariableIndex(index);
   }

   @Override
   public double evaluateArray(boolean redraw, double[] values) throws MathDomainException {
      // Errors come only from the operand, since negation itself never throws.
      return -operand.evaluateArray(redraw, values);
   }

   @Override
   void evaluateComplexArray(boolean redraw, Complex[] values, Complex result) throws MathDomainException {
      // result holds the operand's value until it is negated on the next line, so no temporary
      // Complex is needed.
      operand.evaluateComplexArray(redraw, values, result);
      result.set(-result.re, -result.im);
   }

   @Override
   public CCalculBase copy() {
      return like(new COppose(operand.copy()), objectList);
   }

   @Override
   public String toPlainString(String[] variableNames) {
      String s = operand.plainText(variableNames);
      // An operand of precedence below 3 is parenthesised, giving -(a+b), while one of precedence
      // 3 or more follows the minus directly.
      return "-" + (operand.precedence() < 3 ? openParen + s + closeParen : s);
   }

   @Override
   public String toLatexString(String[] variableNames) {
      String s = operand.latexText(variableNames);
      return "-" + (operand.precedence() < 3 ? latexOpenParen + s + latexCloseParen : s);
   }

   @Override
   public void readObject(CalculReader reader, CListeObjets objets) throws IOException {
      readExternal(reader, objets);
   }

   @Override
   public void readExternal(CalculReader reader, CListeObjets objets) throws IOException {
      super.readExternal(reader, objets);
      // The operand is read after the base fields, as writeObject writes it.
      operand = reader.readExternalElement(objets);
   }

   @Override
   public void writeObject(CalculWriter writer, CListeObjets objets) throws IOException {
      super.writeObject(writer, objets);
      writer.writeElement(operand);
   }
}
