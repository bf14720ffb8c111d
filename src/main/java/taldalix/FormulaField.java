/*
 * Edits the formula of the calculation held by a CEditeurFormule. normalizeInput rewrites the
 * typed text, adding '*' signs when implicit multiplication is on. The text is then syntax-checked
 * and parsed into a complex or a real tree, chosen by the calculation's type. commitFormula stores
 * the tree and its text on the calculation and updates its dependents. Enter, Escape and loss of
 * focus all commit; on failure the field turns pink, and computeCaret maps the error index back to
 * the typed text so the caret can be placed. When live evaluation is on, every key release
 * re-parses the text and shows its value.
 */
package taldalix;

import app.dialogs.ListButtonsPanel;

import draw.Complex;
import draw.FontUtil;
import draw.BasicFunctions;
import draw.CircularFunctions;
import draw.HyperbolicFunctions;
import draw.ComplexFunctions;
import draw.OperandFunctions;
import draw.IndexHolder;
import draw.MathDomainException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ListIterator;

import javax.swing.JLayeredPane;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import objets.CCalcul;
import objets.CCalculAncetre;
import objets.CCalculBase;
import objets.CEditeurFormule;
import objets.CElementBase;
import objets.CFonc;
import objets.CFoncNVar;
import objets.CListeObjets;
import objets.CMathGrafDoc;

public class FormulaField extends JTextField
  implements KeyListener,
             FocusListener {
  /**
   * The owner supplies the column count, font size, object list, calculation and mode flags.
   */
  private CEditeurFormule editor; 
  
  /**
   * Cleared by requestFocus and whenever focus arrives from a different FormulaField.
   */
  public boolean focusPending = false;
  
  /**
   * True while the pink error look is shown; markInvalid and clearError change the look only when
   * this flag flips.
   */
  boolean invalid;
  
  /**
   * Null while no popup is shown. focusGained creates it only when it is null, and hidePopup
   * removes it and resets it to null.
   */
  private ListButtonsPanel helpPopup = null;
  
  /**
   * The syntax checkers write the error index in the normalized text here. computeCaret turns it
   * into an index in the typed text, and keyPressed puts the caret there.
   */
  private IndexHolder position = new IndexHolder(0);
  
  public FormulaField(CEditeurFormule e) {
    super(e.columnCount);
    setFont(FontUtil.deriveFont(e.fontSize,Font.PLAIN,-1.0));
    editor = e;
    addKeyListener(this);
    addFocusListener(this);
  }
  
  /**
   * Re-applies the editor's column count and font size; call it after either of them changes.
   */
  public void updateLayout() {
    setColumns(editor.columnCount);
    setFont(FontUtil.deriveFont(editor.fontSize,Font.PLAIN,-1.0));
  }
  
  public void keyPressed(KeyEvent event) {

    Document doc = editor.list.doc.window;
    if (event.getKeyCode()==KeyEvent.VK_ENTER) {
      hidePopup();
      // On success the steps run in this order: apply the formula, clear the modified flag,
      // redisplay, clear the error, hand focus to the document, move focus on to the next editor,
      // then show the status message.
      if (commitFormula()) {
        editor.applyFormula();
        editor.modified = false;
        doc.refreshDisplay();
        clearError();
        doc.requestFocus();
        focusNextEditor();
        doc.statusBar.showMessage(MainFrame.getString("chaineOutil48"));
      }
      else {
        // position was set by commitFormula: at the end of the text after a domain error, or by
        // computeCaret after a syntax error.
        setCaretPosition(position.get());
        markInvalid();
      }
    }
    else if (event.getKeyCode()==KeyEvent.VK_ESCAPE) {
      // Escape commits too, but unlike Enter it neither calls applyFormula nor moves to another
      // editor.
      if (!commitFormula())
        markInvalid();
      else
        clearError();
      hidePopup();
      doc.requestFocus();
    }
  }
  
  public void keyReleased(KeyEvent event) {
    // Enter is skipped because keyPressed has already committed on it.
    if (editor.liveEvaluation && event.getKeyCode()!=KeyEvent.VK_ENTER) {
      String s = normalizeInput();
      editor.modified = false;
      Document doc = editor.list.doc.window;
      CListeObjets l = doc.listeObjets;
      CCalcul calcul = editor.calcul;
      int index = l.indexOf(calcul)-1;
      // Stays null for a plain calculation. It holds the single variable name for a CFonc, or
      // every variable name for a CFoncNVar, and goes to both the checker and the tree builder.
      String foncstr[] = null;
      boolean asComplex = calcul.isOfType(12903776256L);
      if (calcul.isOfType(20971520L)) {
        CFonc f = (CFonc) calcul;
        foncstr = new String[1];
        foncstr[0] = f.variableName;
      }
      else if (calcul.isOfType(16106127360L)) {
        CFoncNVar fn = (CFoncNVar) calcul;
        foncstr = new String[fn.variableCount];
        for (int i=0;i<fn.variableCount;i++)
          foncstr[i] = new String(fn.variableNames[i]);
      }
      // A failed check only clears validFormula and does not mark the field. The tree below is
      // built whatever the check returned.
      if (asComplex) {
        if (CCalculBase.checkComplexSyntax(l,s,position,index,foncstr))
          clearError();
        else editor.validFormula = null;      
      }
      else {
        if (CCalculBase.checkSyntax(l,s,position,index,foncstr))
          clearError();
        else editor.validFormula = null;      
      }
      CCalculBase c;
      if (asComplex) c = CCalculBase.buildComplexTree(s,l,0,s.length()-1,foncstr);
      else c = CCalculBase.buildTree(s,l,0,s.length()-1,foncstr);
      try {
        // Only the real evaluation is used here, even for a complex formula; if it throws,
        // showValue is simply not called.
        double valreel = c.evaluate(false);
        editor.showValue(valreel);
      }
      catch (Exception e) { };
      
      doc.redraw();

    }
  } 
                   
  // Closes the parenthesis automatically when the formula is balanced
  // and only closing parentheses follow the caret
  public void keyTyped(KeyEvent event) {
    // The whole text is counted, so in "(x" typing '(' adds just one paren. In "sin", with the
    // caret at the end, typing '(' gives "sin()" with the caret between the two parens. consume()
    // stops the typed '(' from being inserted a second time.
    if (event.getKeyChar() == '(') {
      int caretPos = getCaretPosition();
      String text = getText();
      int nbleftparen = 0;
      for (int i=0;i < text.length();i++)
        if (text.charAt(i) == '(')
          nbleftparen++;
        else if (text.charAt(i) == ')')
          nbleftparen--;
      boolean onlyrightparenfollow = true;
      for (int i=caretPos;i<text.length();i++)
        if (text.charAt(i) != ')')
          onlyrightparenfollow = false;
      if ((nbleftparen == 0) && (onlyrightparenfollow)) {
        setText(text.substring(0,caretPos)+"()"+
          text.substring(caretPos));
        setCaretPosition(caretPos+1);
        event.consume();
      }
    }
  } 
  
  public void requestFocus() {
    focusPending = false;
    // Clears the pending flag before asking for focus.
    super.requestFocus();
  }
  
  public void focusGained(FocusEvent event) {
    
    clearError();
      
    CListeObjets l = editor.list;
    Document doc = l.doc.window;
    
    CMathGrafDoc mgdoc = editor.calcul.list.doc;
    boolean expertmode = mgdoc.expertMode;
    boolean arcmode = mgdoc.arcMode;
    // The popup is created only in expert or arc mode and only when none is shown. It is pinned by
    // the spring layout directly under the field, with their left edges aligned, and sits in the
    // drag layer.
    if ((expertmode || arcmode) && (helpPopup == null) ) {
      helpPopup = new ListButtonsPanel(doc.frame,
        this,
        editor.calcul.isOfType(2202257063938L),
        l.indexOf(editor.calcul),false,expertmode,arcmode);
      helpPopup.setBackground(doc.getBackground());
      // These buttons cannot take focus, so clicking them does not fire focusLost, which would
      // commit the formula and remove the popup.
      helpPopup.listeValuesButton.setFocusable(false);
      helpPopup.listeFunctionsButton.setFocusable(false);
      doc.springLayout.putConstraint(SpringLayout.NORTH,helpPopup,
          0,SpringLayout.SOUTH,FormulaField.this);
      doc.springLayout.putConstraint(SpringLayout.WEST,helpPopup,
          0,SpringLayout.WEST,FormulaField.this);
      doc.add(helpPopup,JLayeredPane.DRAG_LAYER);
      doc.validate();
    }
    Component opt = event.getOppositeComponent();
    if (opt != null) {
      // The class must match exactly, and focus coming back from this same field does not count.
      if ((opt.getClass() == FormulaField.class) && (opt != this)) {
        focusPending = false;
      }
    }
  }
  
  public void focusLost(FocusEvent event) {
    Document doc = editor.list.doc.window;
    hidePopup();
    // On failure the field stays pink and invalid is set, whatever state it had before.
    if (commitFormula()) {
      clearError();
      doc.refreshDisplay();
    } else {
      markInvalid();
      invalid = true;
    }
  }
  
  private void markInvalid() {
    if (!invalid) {
      // A light red, opaque background; it and the tooltip are set only when the field is not
      // already marked invalid.
      setBackground(new Color(0xFF,0x99,0x99,0xFF));
      setToolTipText("Entr\u00e9e incorrecte");
      invalid = true;               
    }
  }
  
  public void clearError() {
    if (invalid) {
      setBackground(Color.white);
      setToolTipText("");
      invalid = false;
    }
  }
  
  public final boolean commitFormula() {
    // Empty text counts as success and leaves the calculation untouched.
    if (getText().isEmpty()) return true;
    String s = normalizeInput();
    Document doc = editor.list.doc.window;
    CListeObjets l = doc.listeObjets;
    CCalcul calcul = editor.calcul;
    int index =  l.indexOf(calcul)-1;
    String[] foncstr = null;
    boolean asComplex = calcul.isOfType(12903776256L);
    if (calcul.isOfType(20971520L)) {
      CFonc f = (CFonc) calcul;
      foncstr = new String[1];
      foncstr[0] = f.variableName;
    }
    else if (calcul.isOfType(16106127360L)) {
      CFoncNVar fn = (CFoncNVar) calcul;
      foncstr = new String[fn.variableCount];
      for (int i=0;i<fn.variableCount;i++)
        foncstr[i] = new String(fn.variableNames[i]);
    }
    if (asComplex) {
      if (CCalculBase.checkComplexSyntax(l,s,position,index,foncstr)) {
        CCalculBase c = CCalculBase.buildComplexTree(s,l,0,s.length()-1,foncstr);
        
        // Only calculations of this type are evaluated when the formula is committed. A
        // MathDomainException rejects the formula and places the caret at the end of the typed
        // text.
        if (calcul.isOfType(2097154L)) {
          try {
            if (asComplex) {
              c.evaluateComplex(false,new Complex());
            }
            else c.evaluate(false);
          }
          catch(MathDomainException ex) {
            position.set(getText().length());
            return false;
          }
        }
        // The stored text is regenerated from the tree rather than copied from the field.
        // Dependents are updated only after the new tree is in place.
        calcul.calculTree = c;
        calcul.formulaText = calcul.calculTree.plainText(foncstr);
        l.updateDependents(calcul);
        doc.frame.updateToolStates();
      }
      else {
        // Turns the checker's index in the normalized text into a caret index in the typed text.
        computeCaret();
        return false;
      }
    }
    else {
      if (CCalculBase.checkSyntax(l,s,position,index,foncstr)) {
        CCalculBase c = CCalculBase.buildTree(s,l,0,s.length()-1,foncstr);
        if (calcul.isOfType(2097154L)) {
          try {
            if (asComplex) c.evaluateComplex(false,new Complex());
            else c.evaluate(false);
          }
          catch(MathDomainException ex) {
            position.set(getText().length());
            return false;
          }
        }
        calcul.calculTree = c;
        calcul.formulaText = calcul.calculTree.plainText(foncstr);
        l.updateDependents(calcul);
        doc.frame.updateToolStates();
      }
      else {
        computeCaret();
        return false;
      }
    }
    return true;
  }
  
  // Inserts the multiplication signs the user may leave out (2x, 3(x+1), 2pi...)
  private String normalizeInput() {
    String s = getText();
    IndexHolder indexfinalfonction = new IndexHolder(0);
    if ((editor.implicitMultiplication) && (!s.isEmpty())) {
      StringBuffer sfin = new StringBuffer(2*s.length());
      // Starting with '(' treats the beginning of the text like the point after an open paren, so
      // nothing gets a '*' in front of it there. Examples: "2x" becomes "2*x", "3(x+1)" becomes
      // "3*(x+1)", "2pi" becomes "2*pi", and ")(" becomes ")*(".
      char oldCh = '(';
      char currentCh;
      for (int i=0;i<s.length();i++){
        currentCh = s.charAt(i);
        // These characters are copied unchanged and become oldCh, so a digit after a letter, as in
        // "x2", gets no '*'.
        if ((isDotOrDigit(currentCh)) || (currentCh == ')') || (currentCh == '+') || (currentCh == '-') || (currentCh == '*') || (currentCh == '/')
            || (currentCh == '^') || (currentCh == '\'') || (currentCh == '"') || (currentCh == '²'))  {
          oldCh = currentCh;
          sfin.append(currentCh);
          continue;
        }
        // "pi" is matched case-sensitively and before any function names. Once copied, it acts
        // like ')', so a letter, digit or '(' that follows gets a '*'. The i++ skips its 'i'.
        if (s.substring(i).startsWith("pi")) {
          if ((isDotOrDigit(oldCh)) || (isLetterOrQuote(oldCh)) || (oldCh == ')')) {
            sfin.append("*pi");
          }
          else {
            sfin.append("pi");
          }
          oldCh = ')';
          i++;
        }
        else if (matchFunctionName(s,i,indexfinalfonction)) {
          if ((isDotOrDigit(oldCh)) || (isLetterOrQuote(oldCh)) || (oldCh == ')')) {
            sfin.append("*"+s.substring(i,i+indexfinalfonction.get()+1));
          }
          else {
            sfin.append(s.substring(i,i+indexfinalfonction.get()+1));
          }
          i = i+indexfinalfonction.get();
          oldCh = '(';
        }
        else if (matchUserFunction(s,i,indexfinalfonction)) {
          if ((isDotOrDigit(oldCh)) || (isLetterOrQuote(oldCh)) || (oldCh == ')')) {
            sfin.append("*"+s.substring(i,i+indexfinalfonction.get()+1));
          }
          else {
            sfin.append(s.substring(i,i+indexfinalfonction.get()+1));
          }
          i = i+indexfinalfonction.get();
          oldCh = '(';
        }
        else {
          // The tests run in order: letter after letter ("xy" to "x*y"), digit or '²' before a
          // letter, digit, '²' or letter before '(', and ')' before a letter, digit or '('. '.'
          // counts for names but not here.
          if ((isLetterOrQuote(oldCh)) && (FontUtil.isLetter(currentCh))) {
            sfin.append('*');
          }
          else if ((isNumberChar(oldCh)) && (FontUtil.isLetter(currentCh)))
            sfin.append('*');
          else if (((isNumberChar(oldCh)) || (isLetterOrQuote(oldCh))) && (currentCh == '(')) {
            sfin.append('*');
          }
          else if ((oldCh == ')') && ( (FontUtil.isLetter(currentCh)) || (FontUtil.isDigit(currentCh)) || (currentCh == '('))) {
            sfin.append('*');
          }
          sfin.append(currentCh);
          oldCh = currentCh;
        }
      }

      return(sfin.toString());
    }
    else {
      return s;
    }
  }
  
  private final static boolean isNumberChar(char currentCh) {
    if ((currentCh == '²') || (FontUtil.isDigit(currentCh)))
      return true;
    else
      return false;
  }
  
  private final static boolean isDotOrDigit(char currentCh) {
    if ((currentCh == '.') || (FontUtil.isDigit(currentCh)))
      return true;
    else
      return false;
  }

  private static final boolean isLetterOrQuote(char currentCh) {
    if ((FontUtil.isLetter(currentCh)) || (currentCh=='\'') || (currentCh=='\"'))
      return true;
    else
      return false;
  }
  
  // Maps the error position found in the normalized formula back to the typed text
  private void computeCaret() {
    // Walks the typed text (indexposcaract) while counting normalized characters (i) with the same
    // rules as normalizeInput, adding 1 to i for each '*' that normalizeInput would insert, and
    // stops once i reaches the error index. For "2x+" with error index 3, '2' gives i=1 and 'x'
    // gives i=3, so the caret lands at 2. With implicit multiplication off, both texts are the
    // same and position is left unchanged.
    IndexHolder indexfinalfonction = new IndexHolder(0);
    if (editor.implicitMultiplication) {
      String s = getText();
      char oldCh = '(';
      char currentCh;
      int indexposcaract = 0;
      int i=0;
      int l = s.length();
      while ((i<position.get()) && (indexposcaract < l)) {
        currentCh = s.charAt(indexposcaract);
        if ((isDotOrDigit(currentCh)) || (currentCh == ')') || (currentCh == '+') || (currentCh == '-') || (currentCh == '*') || (currentCh == '/')
          || (currentCh == '^') || (currentCh == '\'') || (currentCh == '"') || (currentCh == '²'))  {
          oldCh = currentCh;
          indexposcaract++;
          i++;
          continue;
        }
        if (s.substring(indexposcaract).startsWith("pi")) {
          i = i+2;
          if ((isDotOrDigit(oldCh)) || (isLetterOrQuote(oldCh)) || (oldCh == ')')) {     
            i = i+1;
          }
          oldCh = ')';
          indexposcaract = indexposcaract+2;
        }
        else if (matchFunctionName(s,indexposcaract,indexfinalfonction)) {
          i = i+indexfinalfonction.get();
          if ((isDotOrDigit(oldCh)) || (isLetterOrQuote(oldCh)) || (oldCh == ')')) {     
            i = i+1;
          }
          indexposcaract = indexposcaract+indexfinalfonction.get();
          oldCh = '(';
        }
        else if (matchUserFunction(s,indexposcaract,indexfinalfonction)) {
          i = i+indexfinalfonction.get();
          if ((isDotOrDigit(oldCh)) || (isLetterOrQuote(oldCh)) || (oldCh == ')')) {     
            i = i+1;
          }
          indexposcaract = indexposcaract+indexfinalfonction.get();
          oldCh = '(';
        }
        else {
          i++;
          indexposcaract++;
          if ((isLetterOrQuote(oldCh)) && (FontUtil.isLetter(currentCh))) {
            i++;
          }
          else if ((isNumberChar(oldCh)) && (FontUtil.isLetter(currentCh)))
            i++;
          else if (((isNumberChar(oldCh)) || (isLetterOrQuote(oldCh))) && (currentCh == '(')) {
              i++;
          }
          else if ((oldCh == ')') && ( (FontUtil.isLetter(currentCh)) || (FontUtil.isDigit(currentCh)) || (currentCh == '('))) {
            i++;
          }
          oldCh = currentCh;
        }
      }
      // The walk also stops at the end of the typed text, so the caret never goes past it.
      position.set(indexposcaract);
    }
  }
    
  /**
   * Case-insensitive match of a built-in name immediately followed by '('. The '(' means "ab"
   * never matches "abc(". On false, nameLength holds the length of the last name tried, so
   * callers read it only after true.
   */
  public static final boolean matchFunctionName(String s,int i,IndexHolder nameLength) {
    // The tables are searched in a fixed order and the first name that matches wins.
    String ssousch = s.substring(i).toLowerCase();
    for (int j=0;j<BasicFunctions.names.length;j++) {
      nameLength.set(BasicFunctions.names[j].length());
      if (ssousch.startsWith(BasicFunctions.names[j].toLowerCase()+"("))
        return true;
    }
    for (int j=0;j<CircularFunctions.names.length;j++) {
      nameLength.set(CircularFunctions.names[j].length());
      if (ssousch.startsWith(CircularFunctions.names[j].toLowerCase()+"("))
        return true;
    }
    for (int j=0;j<HyperbolicFunctions.names.length;j++) {
      nameLength.set(HyperbolicFunctions.names[j].length());
      if (ssousch.startsWith(HyperbolicFunctions.names[j].toLowerCase()+"("))
        return true;
    }
    for (int j=0;j<ComplexFunctions.names.length;j++) {
      nameLength.set(ComplexFunctions.names[j].length());
      if (ssousch.startsWith(ComplexFunctions.names[j].toLowerCase()+"("))
        return true;
    }
    for (int j=0;j<OperandFunctions.names.length;j++) {
      nameLength.set(OperandFunctions.names[j].length());
      if (ssousch.startsWith(OperandFunctions.names[j].toLowerCase()+"("))
        return true;
    }
    for (int j=0;j<CircularFunctions.altNames.length;j++) {
      nameLength.set(CircularFunctions.altNames[j].length());
      if (ssousch.startsWith(CircularFunctions.altNames[j].toLowerCase()+"("))
        return true;
    }
    return false;
  }
  
  /**
   * Checks the figure's non-intermediate elements of this type in list order; the first whose name
   * plus '(' begins the lowercased text wins. Unlike matchFunctionName, nameLength is written only
   * when a match is found.
   */
  public final boolean matchUserFunction(String s,int i,IndexHolder nameLength) {
    CListeObjets l = editor.list;    
    String ssousch = s.substring(i).toLowerCase();
    ListIterator<CElementBase> iterator = l.listIterator();
    while (iterator.hasNext()) {
      CElementBase el = iterator.next();
      if ((el.isIntermediate() == false) && el.isOfType(2215158743064L)) {
        CCalculAncetre ca = (CCalculAncetre) el;
        String m = ca.getName();
        if (ssousch.startsWith(m+"(")) {
          nameLength.set(m.length());
          return true;
        }
      }
    }
    return false;
  }
    
  public int getFormulaX() {
    // Adds 3 pixels when frameType is not 0; for example, offsetX 10 and positionX 40 give 53.
    int supp = (editor.frameType == 0) ? 0 : 3;
    return (int)(editor.offsetX+editor.positionX+supp);
  }
  
  public int getFormulaY() {
    // Centres the field vertically on the label. For example, positionY 100, offsetY 0, field
    // height 24 and label height 16 give 96.
    return (int)(editor.offsetY+editor.positionY-((getPreferredSize().height-editor.labelSize.height)/2));
  }
  
  public final void attachToPane() {
    Document doc = editor.list.doc.window;
    // Removing the field first means repeated calls never add it twice. It is re-added in layer
    // 399 and placed relative to the document's top-left corner.
    doc.remove(this);
    doc.add(this,new Integer(399));
    doc.springLayout.putConstraint(SpringLayout.WEST,this,getFormulaX(),
      SpringLayout.WEST,doc);
    doc.springLayout.putConstraint(SpringLayout.NORTH,this,getFormulaY(),
      SpringLayout.NORTH,doc);
    // Calculations not of this type get a read-only field that cannot take focus.
    if (!editor.calcul.isOfType(2215160840194L)) {
      setEditable(false);
      setFocusable(false);
    }
    doc.validate();
  }
  
  /**
   * Does nothing when no popup is shown, so it can be called on every commit path.
   */
  public final void hidePopup() {
    if (helpPopup != null) {
      Document doc = editor.list.doc.window;
      doc.remove(helpPopup);
      helpPopup = null;
      doc.redraw();
    }
  }
  
  // Gives the focus to the next formula editor of the figure
  private void focusNextEditor() {
    CListeObjets l = editor.list;
    // Starts just after this editor, wraps modulo the list size and tests at most size-1 elements;
    // with 5 elements and the editor at 3, it tries 4, 0, 1 and 2. If none matches, focus stays on
    // the document.
    int nextIndex = l.indexOf(editor)+1;
    for (int i=0;i<l.size()-1;i++) {
      CElementBase el = l.get((i+nextIndex) % l.size());
      if (el.getTypeCode() == 137438953472L) {
        CEditeurFormule ef = (CEditeurFormule)el;
        if (ef.formulaField != this) {
          ef.formulaField.requestFocus();
          return;
        }
      }
    }
  }
}
