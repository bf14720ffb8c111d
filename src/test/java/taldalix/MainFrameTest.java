/*
 * Starts the whole program through MainFrame.main and drives its main window the way a user would,
 * by clicking tool buttons and menu items and by sending mouse presses to the active figure
 * window. Each test then reads that window's object list and status bar. Before each test the live
 * MainFrame is looked up on the event thread, and after each test it is disposed. File menu
 * entries are answered by a one-shot timer that fills in and approves the file chooser. Error
 * dialogs are caught by a repeating timer that reads and closes any showing option pane. image()
 * renders a document's figure so that two windows can be compared pixel by pixel.
 */
package taldalix;

import static app.dialogs.DialogDriver.all;
import static app.dialogs.DialogDriver.edt;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import objets.*;

/**
 * The jobs of the main window, run from the program's start (needs a display: xvfb-run).
 */
public class MainFrameTest {
  MainFrame f;

  @Before
  public void start() throws Exception {
    MainFrame.main(new String[0]);
    edt(() -> {
      // Frames disposed by earlier tests still appear in getFrames, so only the displayable
      // MainFrame is kept.
      for (Frame w : Frame.getFrames()) if (w instanceof MainFrame && w.isDisplayable()) f = (MainFrame) w;
    });
  }

  @After
  public void stop() throws Exception {
    edt(() -> f.dispose());
  }

  ToggleItem tool(String name) {
    for (ToggleItem t : all(f.toolPanel, ToggleItem.class)) if (t.descriptor.name.equals(name)) return t;
    return null;
  }

  /**
   * Only a press is sent, at content pane coordinates, and that is enough for the tools to pick or
   * place a point.
   */
  void click(int x, int y) throws Exception {
    edt(() -> {
      Component c = f.getDocument().getContentPane();
      c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    });
  }

  CListeObjets list() {
    return f.getDocument().listeObjets;
  }

  String status() {
    return f.getDocument().statusBar.getText();
  }

  /** Builds points (100,100), (300,120), (200,300), (400,300), then a line through the first two. */
  void pointsAndLine() throws Exception {
    edt(() -> tool("outilPoint").doClick());
    click(100, 100); click(300, 120); click(200, 300); click(400, 300);
    // The line tool is chosen through its menu item rather than its button, so the menu path is
    // exercised as well.
    edt(() -> tool("outilDroite").menuItem.doClick());
    click(100, 100); click(300, 120);
  }

  /** Runs the File menu entry i, answering its file chooser with file. */
  void fileItem(int i, File file) throws Exception {
    edt(() -> {
      // Started before the click, the timer fires 300 ms later while the chooser that the click
      // opens is showing, then selects the file and approves it.
      Timer t = new Timer(300, e -> {
        f.fileChooser.setSelectedFile(file);
        f.fileChooser.approveSelection();
      });
      t.setRepeats(false);
      t.start();
      f.fileMenu.getItem(i).doClick();
    });
  }

  @Test
  public void startsWithOneEmptyFigureWindow() throws Exception {
    assertEquals(1, f.desktop.getAllFrames().length);
    assertSame(f.desktop.getAllFrames()[0], f.getDocument());
    assertTrue(list().isEmpty());
    // The Window menu starts with one entry, matching the single figure window.
    assertEquals(1, f.windowMenu.getItemCount());
    assertEquals(MainFrame.getString("outilPoint0"), status());
  }

  @Test
  public void toolsBuildPointsLineFramePolygonAndDuplicate() throws Exception {
    pointsAndLine();
    assertEquals(5, list().size());
    CDroite line = (CDroite) list().get(4);
    assertTrue(line.a == list().get(0) && line.b == list().get(1) && line.exists);

    edt(() -> tool("outilRepere").doClick());
    click(200, 300); click(400, 300);
    // (550, 30) is far from every point, so no object is taken, the list stays at 5 and the status
    // reports that nothing was found.
    click(550, 30);
    assertEquals(5, list().size());
    assertEquals(MainFrame.getString("aucunObjet"), status());
    click(100, 100);
    assertEquals(MainFrame.getString("outilRepere0"), status());
    // After the missed click the tool still waits for the last point; the frame is built from
    // (200, 300), (400, 300) and (100, 100), with (400, 300) as its pointI.
    assertSame(list().get(3), ((CRepere) list().get(5)).pointI);

    edt(() -> {
      for (ColorButton b : all(f.toolPanel, ColorButton.class)) if (b.color.equals(Color.red)) b.doClick();
      // Choosing red and hatching code 2 before the polygon tool sets the color and hatching the
      // new polygon gets.
      for (ChoiceButton b : all(f.toolPanel, ChoiceButton.class)) if (b.code == 2) b.doClick();
      tool("outilPolygone").doClick();
    });
    // Clicking the first vertex again closes the polygon, which then has 3 vertices.
    click(100, 100); click(200, 300); click(400, 300); click(100, 100);
    CPolygone p = (CPolygone) list().get(6);
    assertEquals(Color.red, p.color);
    assertEquals(2, p.hachures);
    assertEquals(3, p.sommets.length);

    edt(() -> tool("outilDuplication").doClick());
    // (230, 240) lies inside the triangle, whose edges at y = 240 run from x = 170 to x = 310.
    click(230, 240);
    CObjetDuplique copy = (CObjetDuplique) list().get(7);
    assertTrue(copy.exists && copy.dependsOn(p));
  }

  @Test
  public void menuEntryAndButtonSelectEachOther() throws Exception {
    edt(() -> tool("outilDroite").menuItem.doClick());
    assertTrue(tool("outilDroite").isSelected());
    assertFalse(tool("outilPoint").menuItem.isSelected());
    edt(() -> tool("outilPolygone").doClick());
    // Choosing a tool by either its button or its menu item selects both, and deselects the
    // previous tool's item.
    assertTrue(tool("outilPolygone").menuItem.isSelected());
    assertFalse(tool("outilDroite").menuItem.isSelected());
    assertEquals(MainFrame.getString("outilPolygone0"), status());
  }

  @Test
  public void aChosenPointIsNotTakenTwiceAndAPolygonNeedsThree() throws Exception {
    pointsAndLine();
    edt(() -> tool("outilDroite").doClick());
    click(100, 100); click(100, 100);
    edt(() -> tool("outilPolygone").doClick());
    // The same point clicked twice gives no line, and closing after two vertices gives no polygon,
    // so the tool still waits with its second status message.
    click(100, 100); click(200, 300); click(100, 100);
    assertEquals(5, list().size());
    assertEquals(MainFrame.getString("outilPolygone1"), status());
  }

  @Test
  public void newWindowThenFirstWindowEntryBringsItBack() throws Exception {
    Document first = f.getDocument();
    edt(() -> f.fileMenu.getItem(0).doClick());
    assertEquals(2, f.desktop.getAllFrames().length);
    assertEquals(2, f.windowMenu.getItemCount());
    assertNotSame(first, f.getDocument());
    // The Window menu's first entry reselects the first document and moves it to the front of the
    // desktop.
    edt(() -> f.windowMenu.getItem(0).doClick());
    assertSame(first, f.getDocument());
    assertTrue(first.isSelected());
    assertEquals(0, f.desktop.getComponentZOrder(first));
  }

  @Test
  public void saveThenOpenShowsTheSameFigure() throws Exception {
    pointsAndLine();
    File file = File.createTempFile("figure", ".fig");
    file.deleteOnExit();
    Document first = f.getDocument();
    fileItem(2, file);
    // Entry 2 saves the figure and entry 1 opens it in a new document titled with the file name.
    fileItem(1, file);
    Document second = f.getDocument();
    assertNotSame(first, second);
    assertEquals(file.getName(), second.getTitle());
    assertEquals(5, second.listeObjets.size());
    assertArrayEquals(image(first), image(second));
  }

  @Test
  public void openingAFileThatIsNoFigureSaysSoAndLeavesNoWindow() throws Exception {
    File file = File.createTempFile("figure", ".fig");
    file.deleteOnExit();
    Files.write(file.toPath(), "pas une figure".getBytes());
    String[] message = new String[1];
    // Repeats every 200 ms until stopped, recording the message of any showing option pane and
    // closing its window so the open can finish.
    Timer t = new Timer(200, e -> {
      for (Window w : Window.getWindows())
        for (JOptionPane p : all(w, JOptionPane.class)) if (w.isShowing()) {
          message[0] = (String) p.getMessage();
          w.dispose();
        }
    });
    t.start();
    fileItem(1, file);
    t.stop();
    assertEquals(1, f.desktop.getAllFrames().length);
    assertEquals(MainFrame.getString("erreurLecture") + " " + file.getName(), message[0]);
  }

  /** The figure as its window paints it. */
  int[] image(Document d) throws Exception {
    BufferedImage im = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
    // The figure is painted on the event thread onto a 600 by 400 image, the same size for both
    // documents.
    edt(() -> d.paintFigure(im.createGraphics()));
    return im.getRGB(0, 0, 600, 400, null, 0, 600);
  }
}
