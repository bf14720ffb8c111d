package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.Complex;
import draw.IndexHolder;
import draw.MathDomainException;

import java.io.IOException;

/**
 * A node of a formula tree, and the parser that builds the trees from the text of a formula.
 */
public abstract class CCalculBase {
   public static final long constantFlag = 1L;
   public static final long sumFlag = 2L;
   public static final long differenceFlag = 4L;
   public static final long productFlag = 8L;
   public static final long quotientFlag = 16L;
   public static final long powerFlag = 32L;
   public static final long functionFlag = 64L;
   public static final long oppositeFlag = 128L;
   public static final long valueFlag = 256L;
   public static final long variableFlag = 512L;
   public static final long callFlag = 1024L;

   public static final String openParen = "(";
   public static final String closeParen = ")";
   public static final String latexOpenParen = "\\left(";
   public static final String latexCloseParen = "\\right)";

   public CListeObjets objectList;
   /**
    * 0 for a node of a real formula, 2 for a node of a complex one; 1 marks a complex node read
    * from a file whose function codes have the old numbering.
    */
   public int calculType;

   CElementBase dependsOnElement;
   boolean dependsOnValue;
   CElementBase refersToElement;
   boolean refersToValue;

   public CCalculBase() {
   }

   public CCalculBase(CListeObjets objectList) {
      this.objectList = objectList;
   }

   protected long flags() {
      return 0L;
   }

   public int getMaxArgs() {
      return 0;
   }

   public int getMinArgs() {
      return 0;
   }

   public abstract CCalculBase rebind(CListeObjets source, CListeObjets target);

   public void initialize() {
      dependsOnElement = null;
      refersToElement = null;
   }

   boolean memoDependsOn(boolean value) {
      dependsOnValue = value;
      return value;
   }

   boolean memoRefersTo(boolean value) {
      refersToValue = value;
      return value;
   }

   /**
    * true when the formula is computed from element.
    */
   public boolean dependsOn(CElementBase element) {
      dependsOnElement = element;
      return false;
   }

   /**
    * true when the formula names element itself.
    */
   public boolean refersTo(CElementBase element) {
      refersToElement = element;
      return false;
   }

   public boolean usesBoundedVariable(CElementBase element) {
      return false;
   }

   public boolean checkFlag(boolean flag) {
      return flag;
   }

   public static double sin(double x) {
      return Math.sin(x);
   }

   public static double cos(double x) {
      return Math.cos(x);
   }

   public static double tan(double x) {
      return Math.tan(x);
   }

   public abstract double evaluate(boolean redraw) throws MathDomainException;

   /**
    * Value of a function's formula at x.
    */
   public abstract double evaluateAt(boolean redraw, double x) throws MathDomainException;

   /**
    * Value of a function's formula at its variables' values.
    */
   public abstract double evaluateArray(boolean redraw, double[] values) throws MathDomainException;

   public CCalculBase leftOperand() {
      return null;
   }

   public CCalculBase rightOperand() {
      return null;
   }

   public abstract void evaluateComplex(boolean redraw, Complex result) throws MathDomainException;

   abstract void evaluateComplexInto(boolean redraw, Complex value, Complex result) throws MathDomainException;

   abstract void evaluateComplexArray(boolean redraw, Complex[] values, Complex result) throws MathDomainException;

   public boolean hasVariableIndex(int index) {
      return false;
   }

   public abstract CCalculBase copy();

   public CCalculBase deepCopy() {
      return copy();
   }

   public abstract String toPlainString(String[] variableNames);

   public abstract String toLatexString(String[] variableNames);

   /**
    * The formula's text, variables named by variableNames.
    */
   public String plainText(String[] variableNames) {
      return toPlainString(variableNames);
   }

   public String latexText(String[] variableNames) {
      return toLatexString(variableNames);
   }

   protected String functionName(String name) {
      return name;
   }

   public boolean usesObjects(CListeObjets objets) {
      return false;
   }

   public boolean isSymbolic() {
      return true;
   }

   public boolean hasIndexFlag(int index) {
      return false;
   }

   public void readObject(CalculReader reader, CListeObjets objets) throws IOException {
      objectList = objets;
      calculType = reader.readByte();
   }

   public void readExternal(CalculReader reader, CListeObjets objets) throws IOException {
      objectList = objets;
      calculType = reader.readByte();
   }

   public void writeObject(CalculWriter writer, CListeObjets objets) throws IOException {
      writer.writeByte(calculType);
   }

   /**
    * true when s is a real formula; otherwise the offset of the first fault is left in position.
    * Named values of list up to index, and the variables, may be used.
    */
   public static boolean checkSyntax(CListeObjets list, String s, IndexHolder position, int index, String[] variables) {
      throw new UnsupportedOperationException();
   }

   public static boolean checkComplexSyntax(CListeObjets list, String s, IndexHolder position, int index, String[] variables) {
      throw new UnsupportedOperationException();
   }

   /**
    * The tree of characters start to end of a formula that checkSyntax accepted.
    */
   public static CCalculBase buildTree(String s, CListeObjets list, int start, int end, String[] variables) {
      throw new UnsupportedOperationException();
   }

   public static CCalculBase buildComplexTree(String s, CListeObjets list, int start, int end, String[] variables) {
      throw new UnsupportedOperationException();
   }
}
