/*
 * A formula node that stands for one of a function's variables by its position. Evaluation reads
 * the argument at that index, as a real or as a complex number, and printing reads the name at the
 * same index. Rebinding and copying build a fresh node with the same index. Reading and writing
 * store the index as one byte after the base fields, in the same order both ways.
 */
package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.Complex;
import draw.MathDomainException;

import java.io.IOException;

/**
 * A variable of a function's formula, by its index among the function's variables.
 */
public class CVariable extends CCalculBase {
   /**
    * Indexes both the values arrays and the variableNames arrays; it is written and read as a
    * single byte.
    */
   int index;

   public CVariable() {
   }

   public CVariable(int index) {
      this.index = index;
   }

   @Override
   protected long flags() {
      return variableFlag;
   }

   @Override
   public CCalculBase rebind(CListeObjets source, CListeObjets target) {
      return like(new CVariable(index), target);
   }

   @Override
   public boolean hasVariableIndex(int index) {
      return this.index == index;
   }

   /**
    * Without values (a calculation, not a function) the variable has none and throws.
    */
   @Override
   public double evaluateArray(boolean redraw, double[] values) throws MathDomainException {
      // A null array means there are no arguments to index, so this throws instead of reading a
      // position.
      if (values == null) throw new MathDomainException();
      return values[index];
   }

   @Override
   void evaluateComplexArray(boolean redraw, Complex[] values, Complex result) throws MathDomainException {
      // Same rule as the real case: no arguments, no value.
      if (values == null) throw new MathDomainException();
      result.copyFrom(values[index]);
   }

   @Override
   public CCalculBase copy() {
      return like(new CVariable(index), objectList);
   }

   @Override
   public String toPlainString(String[] variableNames) {
      return variableNames[index];
   }

   @Override
   public String toLatexString(String[] variableNames) {
      return variableNames[index];
   }

   @Override
   public void readObject(CalculReader reader, CListeObjets objets) throws IOException {
      readExternal(reader, objets);
   }

   @Override
   public void readExternal(CalculReader reader, CListeObjets objets) throws IOException {
      super.readExternal(reader, objets);
      // Read after the base fields, in the order writeObject writes them.
      index = reader.readByte();
   }

   @Override
   public void writeObject(CalculWriter writer, CListeObjets objets) throws IOException {
      super.writeObject(writer, objets);
      writer.writeByte(index);
   }
}
