/*
 * Holds one constant of a formula tree and answers for it in real and complex evaluation, text and
 * LaTeX output, and serialization. Real evaluation refuses i by throwing MathDomainException,
 * while complex evaluation gives 0+1i for it; other kinds return value. rebind and copy both build
 * a new constant with the same kind and value, passing a different list to like.
 */
package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.Complex;
import draw.MathDomainException;

import numbers.DecimalText;

import java.io.IOException;

/**
 * A number of a formula: a decimal, pi, or i in a complex formula.
 */
public class CConstante extends CCalculBase {
   /**
    * 0 for a decimal, 1 for pi, 2 for i.
    */
   int kind;
   /**
    * Used by evaluation for every kind but 2; text output prints it only for kind 0, to 12 digits
    * through DecimalText.
    */
   double value;

   public CConstante() {
   }

   public CConstante(int kind, double value) {
      this.kind = kind;
      this.value = value;
   }

   @Override
   protected long flags() {
      return constantFlag;
   }

   @Override
   public CCalculBase rebind(CListeObjets source, CListeObjets target) {
      return like(new CConstante(kind, value), target);
   }

   @Override
   public double evaluateArray(boolean redraw, double[] values) throws MathDomainException {
      if (kind == 2) throw new MathDomainException();
      return value;
   }

   @Override
   void evaluateComplexArray(boolean redraw, Complex[] values, Complex result) {
      if (kind == 2) result.set(0.0, 1.0);
      else result.set(value, 0.0);
   }

   @Override
   public CCalculBase copy() {
      return like(new CConstante(kind, value), objectList);
   }

   @Override
   public String toPlainString(String[] variableNames) {
      return kind == 1 ? "pi" : kind == 2 ? "i" : DecimalText.format(value, 12);
   }

   @Override
   public String toLatexString(String[] variableNames) {
      // Only pi has its own LaTeX form; a decimal or i falls back to the plain text.
      return kind == 1 ? "\\pi" : toPlainString(variableNames);
   }

   @Override
   public void readObject(CalculReader reader, CListeObjets objets) throws IOException {
      readExternal(reader, objets);
   }

   @Override
   public void readExternal(CalculReader reader, CListeObjets objets) throws IOException {
      super.readExternal(reader, objets);
      // Read after the base class's fields, in the order writeObject writes them, with kind as a
      // single byte.
      kind = reader.readByte();
      value = reader.readDouble();
   }

   @Override
   public void writeObject(CalculWriter writer, CListeObjets objets) throws IOException {
      super.writeObject(writer, objets);
      writer.writeByte(kind);
      writer.writeDouble(value);
   }
}
