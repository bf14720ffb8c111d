/*
 * A leaf of a formula tree that reads the current value of another calculation of the figure. It
 * evaluates to that object's real or complex value and throws MathDomainException while the object
 * does not exist. It prints as the object's name and is stored as the object's index in the list.
 */
package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.Complex;
import draw.MathDomainException;

import java.io.IOException;

/**
 * A named value of the figure in a formula.
 */
public class CResultatValeur extends CCalculBase {
   CCalculAncetre value;

   public CResultatValeur() {
   }

   public CResultatValeur(CCalculAncetre value) {
      this.value = value;
   }

   @Override
   protected long flags() {
      return valueFlag;
   }

   @Override
   public CCalculBase rebind(CListeObjets source, CListeObjets target) {
      // Takes the object at the same index in target, so both lists must hold corresponding
      // objects at the same positions.
      return like(new CResultatValeur((CCalculAncetre) target.get(source.indexOf(value))), target);
   }

   @Override
   public boolean dependsOn(CElementBase element) {
      // dependsOn follows the referenced value transitively, whereas refersTo only matches the
      // direct reference.
      return value == element || value.dependsOn(element);
   }

   @Override
   public boolean refersTo(CElementBase element) {
      return value == element;
   }

   @Override
   public boolean usesBoundedVariable(CElementBase element) {
      return dependsOn(element);
   }

   @Override
   public boolean usesObjects(CListeObjets objets) {
      // Returns true only when the referenced value is not in objets;
      // CValeurAssocieeAVariable.isDefinedIn negates this.
      return !objets.contains(value);
   }

   /**
    * A value that does not exist throws.
    */
   @Override
   public double evaluateArray(boolean redraw, double[] values) throws MathDomainException {
      if (!value.exists) throw new MathDomainException();
      return value.getValue();
   }

   @Override
   void evaluateComplexArray(boolean redraw, Complex[] values, Complex result) throws MathDomainException {
      if (!value.exists) throw new MathDomainException();
      value.getComplexValue(result);
   }

   @Override
   public CCalculBase copy() {
      // The copy points at the same referenced object; only the node is new.
      return like(new CResultatValeur(value), objectList);
   }

   @Override
   public String toPlainString(String[] variableNames) {
      return value.getName();
   }

   @Override
   public String toLatexString(String[] variableNames) {
      return value.getName();
   }

   @Override
   public void readObject(CalculReader reader, CListeObjets objets) throws IOException {
      readExternal(reader, objets);
   }

   @Override
   public void readExternal(CalculReader reader, CListeObjets objets) throws IOException {
      super.readExternal(reader, objets);
      // The index was written with objets.indexOf, so reading and writing must use the same list.
      value = (CCalculAncetre) objets.get(reader.readInt());
   }

   @Override
   public void writeObject(CalculWriter writer, CListeObjets objets) throws IOException {
      super.writeObject(writer, objets);
      writer.writeInt(objets.indexOf(value));
   }
}
