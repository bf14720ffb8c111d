package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.Complex;
import draw.FontUtil;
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

   public double evaluate(boolean redraw) throws MathDomainException {
      return evaluateArray(redraw, null);
   }

   /**
    * Value of a function's formula at x.
    */
   public double evaluateAt(boolean redraw, double x) throws MathDomainException {
      return evaluateArray(redraw, new double[] {x});
   }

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

   public void evaluateComplex(boolean redraw, Complex result) throws MathDomainException {
      evaluateComplexArray(redraw, null, result);
   }

   void evaluateComplexInto(boolean redraw, Complex value, Complex result) throws MathDomainException {
      evaluateComplexArray(redraw, new Complex[] {value}, result);
   }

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

   /**
    * true when the formula names an object that objets does not hold.
    */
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
    * 1 for a sum or difference, 2 for a product, quotient or opposite, 3 for a power, 4 otherwise:
    * an operand of lower precedence is printed between parentheses.
    */
   int precedence() {
      long f = flags();
      return (f & (sumFlag | differenceFlag)) != 0L ? 1 : (f & (productFlag | quotientFlag | oppositeFlag)) != 0L ? 2
            : (f & powerFlag) != 0L ? 3 : 4;
   }

   /**
    * n, set for objets with this node's calculType.
    */
   CCalculBase like(CCalculBase n, CListeObjets objets) {
      n.objectList = objets;
      n.calculType = calculType;
      return n;
   }

   /**
    * Built-in names of the real functions, by code (0 to 21).
    */
   static final String[] realNames = {"abs", "sqrt", "intgr", "sin", "cos", "tan", "ln", "exp", "arctan", "arccos",
         "arcsin", "ch", "sh", "th", "argch", "argsh", "argth", "rand", "rac", "fact", "left", "right"};
   /**
    * Built-in names of the complex functions, by code minus 64.
    */
   static final String[] complexNames = {"abs", "sin", "cos", "tan", "ln", "exp", "ch", "sh", "th", "rand", "conj",
         "arg", "re", "im", "sqrt", "rac", "intgr", "arccos", "arcsin", "arctan", "argch", "argsh", "argth", "fact",
         "left", "right"};

   /**
    * true when s is a real formula; otherwise the offset of the first fault is left in position.
    * Named values of list up to index, and the variables, may be used.
    */
   public static boolean checkSyntax(CListeObjets list, String s, IndexHolder position, int index, String[] variables) {
      return new Parser(s, list, 0, s.length() - 1, index, variables, false).check(position);
   }

   public static boolean checkComplexSyntax(CListeObjets list, String s, IndexHolder position, int index, String[] variables) {
      return new Parser(s, list, 0, s.length() - 1, index, variables, true).check(position);
   }

   /**
    * The tree of characters start to end of a formula that checkSyntax accepted; null for a
    * formula with a fault.
    */
   public static CCalculBase buildTree(String s, CListeObjets list, int start, int end, String[] variables) {
      return new Parser(s, list, start, end, list.size() - 1, variables, false).tree();
   }

   public static CCalculBase buildComplexTree(String s, CListeObjets list, int start, int end, String[] variables) {
      return new Parser(s, list, start, end, list.size() - 1, variables, true).tree();
   }

   /**
    * Thrown by the parser at the offset of a fault.
    */
   static class Fault extends Exception {
      final int offset;

      Fault(int offset) {
         this.offset = offset;
      }
   }

   /**
    * Recursive descent over a formula: sums of products of (opposites of) powers of operands.
    */
   static class Parser {
      final String s;
      final CListeObjets list;
      final int end, index;
      final String[] variables;
      final boolean complex;
      int p;

      Parser(String s, CListeObjets list, int start, int end, int index, String[] variables, boolean complex) {
         this.s = s;
         this.list = list;
         this.p = start;
         this.end = end + 1;
         this.index = Math.min(index, list.size() - 1);
         this.variables = variables;
         this.complex = complex;
      }

      boolean check(IndexHolder position) {
         try {
            all();
            return true;
         } catch (Fault f) {
            position.set(f.offset);
            return false;
         }
      }

      CCalculBase tree() {
         try {
            return all();
         } catch (Fault f) {
            return null;
         }
      }

      CCalculBase node(CCalculBase n) {
         n.objectList = list;
         n.calculType = complex ? 2 : 0;
         return n;
      }

      char peek() {
         return p < end ? s.charAt(p) : 0;
      }

      void expect(char c) throws Fault {
         if (peek() != c) throw new Fault(p);
         p++;
      }

      CCalculBase all() throws Fault {
         CCalculBase n = sum();
         if (p < end) throw new Fault(p);
         return n;
      }

      CCalculBase sum() throws Fault {
         CCalculBase n = product();
         while (peek() == '+' || peek() == '-') {
            char op = s.charAt(p++);
            n = node(new COperation(op, n, product()));
         }
         return n;
      }

      CCalculBase product() throws Fault {
         CCalculBase n = unary();
         while (peek() == '*' || peek() == '/') {
            char op = s.charAt(p++);
            n = node(new COperation(op, n, unary()));
         }
         return n;
      }

      CCalculBase unary() throws Fault {
         if (peek() == '-') {
            p++;
            return node(new COppose(unary()));
         }
         CCalculBase n = operand();
         for (; peek() == '\u00b2'; p++) {
            n = node(new COperation('^', n, node(new CConstante(0, 2.0))));
         }
         if (peek() == '^') {
            p++;
            n = node(new COperation('^', n, unary()));
         }
         return n;
      }

      CCalculBase operand() throws Fault {
         int start = p;
         char c = peek();
         if (c == '(') {
            p++;
            CCalculBase n = sum();
            expect(')');
            return n;
         }
         if (FontUtil.isDigit(c) || c == '.') {
            while (FontUtil.isDigit(peek())) p++;
            if (peek() == '.') {
               p++;
               while (FontUtil.isDigit(peek())) p++;
            }
            if (p == start + 1 && c == '.') throw new Fault(start);
            return node(new CConstante(0, Double.parseDouble(s.substring(start, p))));
         }
         if (!FontUtil.isLetter(c)) throw new Fault(start);
         while (FontUtil.isLetter(peek()) || FontUtil.isDigit(peek())) p++;
         String name = s.substring(start, p);
         if (peek() == '(') {
            p++;
            String[] names = complex ? complexNames : realNames;
            for (int code = 0; code < names.length; code++) {
               if (names[code].equalsIgnoreCase(name)) {
                  CCalculBase argument = sum();
                  expect(')');
                  return node(new CFonction(list, complex ? code + 64 : code, argument));
               }
            }
            CCalculAncetre f = find(name, true);
            if (f == null) throw new Fault(start);
            CCalculBase[] arguments = new CCalculBase[f instanceof CFoncNVar ? ((CFoncNVar) f).variableCount : 1];
            for (int k = 0; k < arguments.length; k++) {
               if (k > 0) expect(',');
               arguments[k] = sum();
            }
            expect(')');
            return node(new CAppelFonction((CCalcul) f, arguments));
         }
         if (name.equals("pi")) return node(new CConstante(1, Math.PI));
         if (complex && name.equals("i")) return node(new CConstante(2, 1.0));
         for (int k = 0; variables != null && k < variables.length; k++) {
            if (variables[k].equals(name)) return node(new CVariable(k));
         }
         CCalculAncetre v = find(name, false);
         if (v == null) throw new Fault(start);
         return node(new CResultatValeur(v));
      }

      /**
       * The function (or else the value) named name at an index up to index: real ones in a real
       * formula, real and complex values and complex functions in a complex one.
       */
      CCalculAncetre find(String name, boolean function) {
         for (int k = 0; k <= index; k++) {
            if (!(list.get(k) instanceof CCalculAncetre)) continue;
            CCalculAncetre a = (CCalculAncetre) list.get(k);
            boolean isFunction = a instanceof CFonc || a instanceof CFoncNVar;
            if (a.getName().equals(name) && isFunction == function && (a.isComplex() == complex || !function && complex)) {
               return a;
            }
         }
         return null;
      }
   }
}
