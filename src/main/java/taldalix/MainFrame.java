/*
 * Builds the application window: menus whose items open dialogs or act on the active figure, a
 * tool panel of tool buttons, colour and style choices, and a desktop of figure windows. Figure
 * windows report activation through an internal frame listener to activateWindow. That method
 * records the active Document, restarts the current tool on it and refreshes the menu states;
 * getDocument returns that record, so menu actions act on the figure activated last. Tool buttons
 * share one button group with their Tools menu items, and selecting a button calls selectTool,
 * which empties the tool's chosen objects.
 */
package taldalix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import io.CalculReader;
import io.CalculWriter;
import objets.CElementBase;
import objets.CDroite;
import objets.CElementGraphique;
import objets.CNoeudPointeurSurPoint;
import objets.CObjetDuplique;
import objets.CPointLibre;
import objets.CPolygone;
import objets.CRepere;

/**
 * The main window: menus, the tool panel on its left and a desktop of figure windows.
 */
public class MainFrame extends JFrame {
  /**
   * Loaded once when the class is first used.
   */
  private static final ResourceBundle texts = ResourceBundle.getBundle("taldalix.textes");

  public static int baseFontSize = 12;
  /**
   * Scale of the fonts; 0 or less leaves them at their size.
   */
  public static double fontScale = 0;
  /**
   * Scale of the dialogs' sizes.
   */
  public static double unit = 1.0;
  public static Cursor buttonCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
  public static int iconSize = 24;
  /**
   * Natures of the points.
   */
  public static final long POINTS = 0xFFL;

  /**
   * Takes baseFontSize as it stands when the frame is built.
   */
  public int fontSize = baseFontSize;
  /**
   * Colour of new objects.
   */
  public Color lastColor = Color.black;
  /**
   * Column holding the tool buttons, colour buttons, colour swatch and the two style panels, laid
   * out top to bottom by the constructor.
   */
  public JPanel toolPanel = new JPanel();
  public ColorChooser colorChooser;
  /**
   * Angle-mark style chosen on AngleStylePanel, a power of two.
   */
  public int angleStyle = 1;
  /**
   * Hatch of new polygons chosen on RadioGroupPanel, 0 to 3.
   */
  public int hatch;
  /**
   * The tool the clicks on a figure go to, or null.
   */
  public ToolDescriptor currentTool;
  public JDesktopPane desktop = new JDesktopPane();
  public JMenu fileMenu, editMenu, createMenu, toolsMenu, windowMenu, optionsMenu;
  /**
   * Create > Formula editor, and the modes of the active figure's formula editors.
   */
  public JMenuItem editorItem;
  /**
   * Their check states are copied from the active figure's document by updateToolStates and
   * written back to it by their Options menu actions.
   */
  public JCheckBoxMenuItem expertItem = new JCheckBoxMenuItem(getString("menuModeExpert")),
    arcItem = new JCheckBoxMenuItem(getString("menuModeArc"));
  /**
   * Shared by open and save, so both dialogs start from the same current directory.
   */
  public JFileChooser fileChooser = new JFileChooser();
  /**
   * One column with a row per tool, in the order addTools adds them.
   */
  private JPanel toolButtons = new JPanel(new GridLayout(0, 1));
  /**
   * Keeps at most one tool button selected at a time.
   */
  private ButtonGroup toolGroup = new ButtonGroup();
  /**
   * Set only by activateWindow and cleared when that window closes; null when no figure window is
   * active.
   */
  private Document activeDocument;
  /**
   * Counts every window ever opened, opened files and closed windows included; it sets default
   * titles and the cascade offset of new windows.
   */
  private int figureCount;

  public static String getString(String key) {
    try {
      return texts.getString(key);
    }
    catch (MissingResourceException e) {
      // A missing text shows as its key instead of throwing.
      return key;
    }
  }

  public MainFrame() {
    super(getString("titreProgramme"));
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    JMenuBar bar = new JMenuBar();
    fileMenu = addMenu(bar, "menuFichier");
    editMenu = addMenu(bar, "menuEdition");
    createMenu = addMenu(bar, "menuCreation");
    toolsMenu = addMenu(bar, "menuOutils");
    windowMenu = addMenu(bar, "menuFenetre");
    optionsMenu = addMenu(bar, "menuOptions");
    setJMenuBar(bar);
    // The number is one more than the windows opened so far, opened files included, so it can skip
    // numbers.
    addMenuItem(fileMenu, "menuNouveau", e -> newDocument(getString("figure") + " " + (figureCount + 1)));
    addMenuItem(fileMenu, "menuOuvrir", e -> open());
    addMenuItem(fileMenu, "menuEnregistrer", e -> save());
    fileMenu.addSeparator();
    addMenuItem(fileMenu, "menuQuitter", e -> System.exit(0));
    addMenuItem(editMenu, "menuModifier", e -> new app.dialogs.ModifyDialog(this).setVisible(true));
    // Each creation item builds the new object on the active figure's list and passes it to
    // ModifyDialog.create.
    addMenuItem(createMenu, "menuVariable", e -> app.dialogs.ModifyDialog.create(this, new objets.CVariableBornee(getDocument().listeObjets)));
    addMenuItem(createMenu, "menuSimilitude", e -> app.dialogs.ModifyDialog.create(this, new objets.CSimilitude(getDocument().listeObjets)));
    addMenuItem(createMenu, "menuMacroApparition", e -> app.dialogs.ModifyDialog.create(this, new objets.CMacroApparition(getDocument().listeObjets, lastColor)));
    addMenuItem(createMenu, "menuOrdonneeOrigine", e -> app.dialogs.ModifyDialog.create(this, new objets.COrdonneeOrigineRep(getDocument().listeObjets)));
    addMenuItem(createMenu, "menuSuiteRecComplexe", e -> app.dialogs.ModifyDialog.create(this, new objets.CSuiteRecComplexe(getDocument().listeObjets)));
    addMenuItem(createMenu, "menuGrapheSuiteRecComplexe", e -> app.dialogs.ModifyDialog.create(this, new objets.CGrapheSuiteRecComplexe(getDocument().listeObjets, lastColor)));
    addMenuItem(createMenu, "menuCalcul", e -> new app.dialogs.CalculDialog(this, null, false).setVisible(true));
    editorItem = addMenuItem(createMenu, "menuEditeurFormule", e -> app.dialogs.CalculDialog.placeEditor(this));
    // Each mode item writes its state into the active figure's document; updateToolStates reads it
    // back when another figure becomes active.
    optionsMenu.add(expertItem).addActionListener(e -> getDocument().listeObjets.doc.expertMode = expertItem.isSelected());
    optionsMenu.add(arcItem).addActionListener(e -> getDocument().listeObjets.doc.arcMode = arcItem.isSelected());

    toolPanel.setLayout(new BoxLayout(toolPanel, BoxLayout.Y_AXIS));
    addTools();
    ((ToggleItem) toolButtons.getComponent(0)).setSelected(true);
    addToPanel(toolButtons);
    JPanel colors = new JPanel(new GridLayout(0, 3));
    Color[] colorList = {Color.black, Color.red, Color.green.darker(), Color.blue, Color.magenta, Color.orange};
    // Six colour buttons, three per row.
    for (Color c : colorList) colors.add(new ColorButton(this, c));
    addToPanel(colors);
    colorChooser = new ColorChooser(this);
    addToPanel(colorChooser);
    addToPanel(new AngleStylePanel(this));
    addToPanel(new RadioGroupPanel(this));
    add(toolPanel, BorderLayout.WEST);
    add(desktop, BorderLayout.CENTER);
    setSize(1000, 700);
    // Opened last, after editorItem and the current tool exist, because activateWindow and
    // updateToolStates use both.
    newDocument(getString("figure") + " 1");
  }

  private JMenu addMenu(JMenuBar bar, String key) {
    return bar.add(new JMenu(getString(key)));
  }

  private JMenuItem addMenuItem(JMenu menu, String key, ActionListener action) {
    JMenuItem item = menu.add(new JMenuItem(getString(key)));
    item.addActionListener(action);
    return item;
  }

  private void addToPanel(JComponent c) {
    c.setAlignmentX(Component.LEFT_ALIGNMENT);
    // Capping the maximum at the preferred size stops BoxLayout from stretching the component
    // along the column.
    c.setMaximumSize(c.getPreferredSize());
    toolPanel.add(c);
  }

  /**
   * Adds the tools of the tool panel and the Tools menu.
   */
  private void addTools() {
    // Nature 0 means the tool takes no object, so the base click builds a free point at the
    // position clicked.
    addTool(new ToolDescriptor("outilPoint", 0, 1) {
      protected CElementGraphique create(Document doc, double x, double y) {
        return new CPointLibre(doc.listeObjets, null, lastColor, "", x, y);
      }
    });
    // Takes two points; the base click builds the line as soon as the second distinct point is
    // chosen.
    addTool(new ToolDescriptor("outilDroite", POINTS, 2) {
      protected CElementGraphique create(Document doc, double x, double y) {
        return new CDroite(doc.listeObjets, null, lastColor, "", point(0), point(1));
      }
    });
    addTool(new ToolDescriptor("outilRepere", POINTS, 3) {
      protected CElementGraphique create(Document doc, double x, double y) {
        return new CRepere(doc.listeObjets, null, lastColor, "", point(0), point(1), point(2));
      }
    });
    // Count 0 makes a closed list: the base click builds the polygon when the first vertex is
    // clicked again after at least three points, using the hatch selected at that moment.
    addTool(new ToolDescriptor("outilPolygone", POINTS, 0) {
      protected CElementGraphique create(Document doc, double x, double y) {
        CNoeudPointeurSurPoint[] vertices = new CNoeudPointeurSurPoint[chosen.size()];
        for (int i = 0; i < vertices.length; i++) vertices[i] = new CNoeudPointeurSurPoint(doc.listeObjets, point(i));
        return new CPolygone(doc.listeObjets, null, lastColor, "", vertices, hatch);
      }
    });
    addTool(new BarycentreTool(this));
    // Any object: the 39 natures of ElementSlots.
    addTool(new ToolDescriptor("outilDuplication", (1L << 39) - 1, 1) {
      protected CElementGraphique create(Document doc, double x, double y) {
        return new CObjetDuplique(doc.listeObjets, null, true, lastColor, true, 0, 0, false, "", 0, chosen.get(0));
      }
    });
  }

  /**
   * Adds the tool d: its button on the tool panel and its entry in the Tools menu.
   */
  public ToggleItem addTool(ToolDescriptor d) {
    ToggleItem t = new ToggleItem(this, d);
    toolGroup.add(t);
    toolButtons.add(t);
    IconCheckBoxMenuItem item = new IconCheckBoxMenuItem(t);
    // Lets the button mirror its selection onto this item in ToggleItem.itemStateChanged.
    t.menuItem = item;
    // A click on the item always leaves it checked, even when it was checked before the click.
    item.addActionListener(e -> item.setSelected(true));
    toolsMenu.add(item);
    return t;
  }

  /**
   * Makes d the current tool, waiting for its first object.
   */
  public void selectTool(ToolDescriptor d) {
    currentTool = d;
    // Drops any objects a half-finished use of the tool had collected, whichever figure they came
    // from.
    d.chosen.clear();
    Document doc = getDocument();
    if (doc != null) {
      // With no active figure, the prompt is not shown anywhere.
      doc.statusBar.showMessage(d.prompt());
      doc.redraw();
    }
  }

  /**
   * Opens a new figure window titled title, with its entry in the Window menu.
   */
  public Document newDocument(String title) {
    Document doc = new Document(this, title);
    figureCount++;
    // Cascades windows 20 pixels per window opened: the third window opens at 60, 60.
    doc.setBounds(20 * figureCount, 20 * figureCount, 640, 460);
    WindowMenuItem item = new WindowMenuItem(doc);
    windowMenu.add(item);
    doc.addInternalFrameListener(new InternalFrameAdapter() {
      public void internalFrameActivated(InternalFrameEvent e) {
        activateWindow(doc);
      }

      public void internalFrameClosed(InternalFrameEvent e) {
        windowMenu.remove(item);
        // Forgets the closed window so getDocument stops returning it; the current tool is kept.
        if (activeDocument == doc) activeDocument = null;
      }
    });
    desktop.add(doc);
    doc.setVisible(true);
    try {
      // A vetoed selection is ignored, since the window is activated explicitly just below.
      doc.setSelected(true);
    }
    catch (PropertyVetoException e) {}
    // Harmless if the activation event already ran it: activateWindow only moves the window to the
    // front when doc is already active.
    activateWindow(doc);
    return doc;
  }

  private void open() {
    if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
    File f = fileChooser.getSelectedFile();
    // The window is created before reading so that a list exists to read into; if the read fails,
    // the window is disposed and no file is recorded.
    Document doc = newDocument(f.getName());
    try (CalculReader r = new CalculReader(new BufferedInputStream(new FileInputStream(f)))) {
      doc.listeObjets.open(r);
    }
    catch (IOException e) {
      doc.dispose();
      JOptionPane.showMessageDialog(this, getString("erreurLecture") + " " + f.getName());
      return;
    }
    doc.file = f;
    // Builds the variable panes and editors for the objects read; only then does computeAll
    // compute and repaint.
    doc.update();
    doc.computeAll();
  }

  private void save() {
    Document doc = getDocument();
    // Nothing happens with no active figure or when the dialog is cancelled.
    if (doc == null || fileChooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return;
    File f = fileChooser.getSelectedFile();
    try (CalculWriter w = new CalculWriter(new BufferedOutputStream(new FileOutputStream(f)))) {
      doc.listeObjets.save(w);
      // Recorded once save returns; if closing the writer fails afterwards, the error message
      // still appears.
      doc.file = f;
    }
    catch (IOException e) {
      JOptionPane.showMessageDialog(this, getString("erreurEcriture") + " " + f.getName());
    }
  }

  /**
   * The active figure window.
   */
  public Document getDocument() {
    return activeDocument;
  }

  /**
   * The current frame of the active figure: its last frame, or null.
   */
  public CRepere getNames() {
    CRepere r = null;
    if (activeDocument != null)
      for (CElementBase e : activeDocument.listeObjets) if (e instanceof CRepere) r = (CRepere) e;
    return r;
  }

  /**
   * Brings doc to the front and makes it the active figure window.
   */
  public void activateWindow(Document doc) {
    doc.moveToFront();
    // Moving to the front happens every time; the rest runs only when the active figure changes.
    if (activeDocument == doc) return;
    activeDocument = doc;
    // Reselecting clears objects chosen on the previous figure and shows the tool's prompt on this
    // figure's status bar.
    if (currentTool != null) selectTool(currentTool);
    updateToolStates();
  }

  /**
   * Refreshes what depends on the objects of the active figure.
   */
  public void updateToolStates() {
    boolean calcul = false;
    // The editor item is enabled only when the figure holds at least one calculation; once the
    // flag is true it stays true.
    if (activeDocument != null) for (CElementBase e : activeDocument.listeObjets) calcul |= e instanceof objets.CCalcul;
    editorItem.setEnabled(calcul);
    // With no active figure, both mode items are unchecked.
    expertItem.setSelected(activeDocument != null && activeDocument.listeObjets.doc.expertMode);
    arcItem.setSelected(activeDocument != null && activeDocument.listeObjets.doc.arcMode);
  }

  public static void main(String[] args) {
    // Builds and shows the frame on the event dispatch thread, where Swing components must be
    // created.
    SwingUtilities.invokeLater(() -> new MainFrame().setVisible(true));
  }
}
