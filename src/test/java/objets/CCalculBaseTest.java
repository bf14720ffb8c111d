/*
 * Builds, checks, evaluates, prints and saves formula trees over a small figure. figure() makes a
 * list of a bounded variable, a calculation, a real function of x and a complex function of x and
 * y, computed once; buildTree and buildComplexTree take the text with start and inclusive end
 * offsets and the variable names, and checkSyntax reports a fault's offset through an IndexHolder.
 */
package objets;

import static org.junit.Assert.*;

import draw.Complex;
import draw.BasicFunctions;
import draw.CircularFunctions;
import draw.HyperbolicFunctions;
import draw.ComplexFunctions;
import draw.OperandFunctions;
import draw.IndexHolder;
import draw.MathDomainException;

import io.CalculReader;
import io.CalculWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class CCalculBaseTest {
   static final String[] X = {"x"};

   /** A figure with a = 30 at 0, c = 2a at 1, f(x) = x+1 at 2, complex g(x, y) = x*y at 3. */
   static CListeObjets figure() {
      CListeObjets l = new CListeObjets();
      CVariableBornee a = new CVariableBornee(l);
      a.name = "a";
      a.valeur = 30;
      l.add(a);
      // End offset 2 is the last character of "2*a": the end is inclusive.
      l.add(new CCalcul(l, "c", "2*a", CCalculBase.buildTree("2*a", l, 0, 2, null)));
      l.add(new CFonc(l, "f", "x", "x+1", CCalculBase.buildTree("x+1", l, 0, 2, X)));
      CFoncNVar g = new CFoncNVar(l, "g", new String[] {"x", "y"}, "x*y", CCalculBase.buildComplexTree("x*y", l, 0, 2, new String[] {"x", "y"}));
      g.complex = true;
      l.add(g);
      l.computeAll(false);
      return l;
   }

   @Test
   public void realFormulaWithVariableAndFunctions() throws Exception {
      CListeObjets l = figure();
      String s = "2*sin(a)+sqrt(x)^2";
      assertTrue(CCalculBase.checkSyntax(l, s, new IndexHolder(0), 0, X));
      CCalculBase t = CCalculBase.buildTree(s, l, 0, s.length() - 1, X);
      // At x = 4: 2*sin(30) = 1, so the default angle unit is degrees, plus sqrt(4)^2 = 4.
      assertEquals(5.0, t.evaluateAt(false, 4.0), 1e-12);
      assertEquals(s, t.plainText(X));
   }

   @Test
   public void faultsAreRefusedAtTheirOffset() {
      CListeObjets l = figure();
      IndexHolder p = new IndexHolder(-1);
      assertFalse(CCalculBase.checkSyntax(l, "2*(a+", p, 3, null));
      // Offset 5 is the end of the text, where an operand is missing.
      assertEquals(5, p.get());
      assertFalse(CCalculBase.checkSyntax(l, "1+b*2", p, 3, null));
      assertEquals(2, p.get());
      // With 0 as the fourth argument, c is refused at its offset 2.
      assertFalse(CCalculBase.checkSyntax(l, "a+c", p, 0, null));
      assertEquals(2, p.get());
      // a real formula takes no i and calls no complex function; g wants two arguments
      assertFalse(CCalculBase.checkSyntax(l, "2*i", p, 3, null));
      assertFalse(CCalculBase.checkComplexSyntax(l, "g(1)", p, 3, null));
      // Offset 3 is the closing parenthesis of g(1).
      assertEquals(3, p.get());
      assertNull(CCalculBase.buildTree("2*(a+", l, 0, 4, null));
   }

   @Test
   public void complexFormulas() throws Exception {
      CListeObjets l = figure();
      // With angleUnit 0, exp(i*pi) comes out as -1, as in radians.
      l.angleUnit = 0;
      Complex r = new Complex();
      CCalculBase t = CCalculBase.buildComplexTree("(1+2*i)*conj(z)", l, 0, 14, new String[] {"z"});
      t.evaluateComplexInto(false, new Complex(1, 1), r);
      // (1+2i)*conj(1+i) = (1+2i)(1-i) = 3+i.
      assertEquals(3.0, r.re, 1e-12);
      assertEquals(1.0, r.im, 1e-12);
      CCalculBase.buildComplexTree("exp(i*pi)", l, 0, 8, null).evaluateComplex(false, r);
      assertEquals(-1.0, r.re, 1e-12);
      assertEquals(0.0, r.im, 1e-12);
      CCalculBase.buildComplexTree("g(i,c)^-2+c", l, 0, 10, null).evaluateComplex(false, r);
      // g(i, 60) = 60i, and (60i)^-2 = -1/3600, plus c = 60.
      assertEquals(60.0 - 1.0 / 3600, r.re, 1e-12);
      assertEquals(0.0, r.im, 1e-12);
   }

   @Test
   public void operatorsPrecedenceAndPrinting() throws Exception {
      CListeObjets l = figure();
      String[] texts = {"-(a+1)^2", "(-2)^2", "2^3^2", "a-(c-1)/(2*3)", "-a*2+f(a)", "a/(-2)"};
      // Unary minus binds looser than ^, ^ groups from the right (2^9 = 512), and each text
      // reprints unchanged.
      double[] values = {-961, 4, 512, 30 - 59.0 / 6, -29, -15};
      for (int k = 0; k < texts.length; k++) {
         CCalculBase t = CCalculBase.buildTree(texts[k], l, 0, texts[k].length() - 1, null);
         assertEquals(texts[k], values[k], t.evaluate(false), 1e-12);
         assertEquals(texts[k], t.plainText(null));
      }
      // A superscript two after 3 squares it.
      assertEquals(9.0, CCalculBase.buildTree("3\u00b2", l, 0, 1, null).evaluate(false), 0.0);
      // Division by zero, a fractional power of a negative number, and x with no value given.
      for (String s : new String[] {"1/(a-30)", "(-8)^0.5", "x"}) {
         try {
            CCalculBase.buildTree(s, l, 0, s.length() - 1, X).evaluate(false);
            fail(s);
         } catch (MathDomainException e) {
         }
      }
   }

   @Test
   public void treesRoundTripThroughWriteObjectAndReadExternal() throws Exception {
      CListeObjets l = figure();
      String[] texts = {"2*sin(a)+sqrt(x)^2+f(c)", "conj(x)*g(i,x)-abs(x)"};
      for (int k = 0; k < 2; k++) {
         CCalculBase t = k == 0 ? CCalculBase.buildTree(texts[k], l, 0, texts[k].length() - 1, X)
               : CCalculBase.buildComplexTree(texts[k], l, 0, texts[k].length() - 1, X);
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         new CalculWriter(out).writeElement(t);
         // The read tree resolves names against l and must print and evaluate exactly as the
         // written one, at 4 and then at 4+i.
         CCalculBase u = new CalculReader(new ByteArrayInputStream(out.toByteArray())).readExternalElement(l);
         assertEquals(texts[k], u.plainText(X));
         Complex z = new Complex(4, k), r1 = new Complex(), r2 = new Complex();
         t.evaluateComplexInto(false, z, r1);
         u.evaluateComplexInto(false, z, r2);
         assertEquals(r1.re, r2.re, 0.0);
         assertEquals(r1.im, r2.im, 0.0);
      }
   }

   @Test
   public void functionListsHoldTheBuiltInNames() {
      CListeObjets l = figure();
      String[][] lists = {BasicFunctions.names, CircularFunctions.names, CircularFunctions.altNames, HyperbolicFunctions.names,
            ComplexFunctions.names, OperandFunctions.names};
      int count = 0;
      for (String[] names : lists) {
         for (String n : names) {
            String s = n.toUpperCase() + "(1)";
            assertTrue(s, CCalculBase.checkComplexSyntax(l, s, new IndexHolder(0), -1, null));
            // Names are matched without regard to case; only the complex list is refused in a real
            // formula.
            assertEquals(s, names != ComplexFunctions.names, CCalculBase.checkSyntax(l, s, new IndexHolder(0), -1, null));
            count++;
         }
      }
      // Together the lists hold exactly as many names as complexNames.
      assertEquals(CCalculBase.complexNames.length, count);
   }

   @Test
   public void namedValuesSaveAndLoad() throws Exception {
      CListeObjets l = figure();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      CalculWriter w = new CalculWriter(out);
      for (CElementBase e : l) e.save(w, l);
      CListeObjets m = new CListeObjets();
      CalculReader r = new CalculReader(new ByteArrayInputStream(out.toByteArray()));
      for (CElementBase e : l) {
         CElementBase f = e.getClass().getDeclaredConstructor().newInstance();
         // Each new element is added before it loads, so it holds the same index in m as in l.
         m.add(f);
         f.loadBinary(r, m);
      }
      m.computeAll(false);
      assertEquals(60.0, ((CCalcul) m.get(1)).value, 0.0);
      assertEquals(1L << 32, m.get(3).getTypeCode());
      // c = 60 again, and f(c)*a = 61*30 = 1830.
      assertEquals(1830.0, CCalculBase.buildTree("f(c)*a", m, 0, 5, null).evaluate(false), 0.0);
   }
}
