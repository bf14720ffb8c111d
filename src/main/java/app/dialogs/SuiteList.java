package app.dialogs;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

import objets.CElementBase;
import objets.CListeObjets;
import taldalix.MainFrame;

/**
 * The objects of the figure up to index n whose type is in typeMask, intermediate ones only when
 * intermediate; one may be chosen.
 */
public class SuiteList extends JList<String> {
    private Vector<CElementBase> elements = new Vector<CElementBase>();

    public SuiteList(MainFrame frame, CListeObjets list, int n, long typeMask, boolean intermediate, int rows) {
        Vector<String> names = new Vector<String>();
        for (int i = 0; i <= n && i < list.size(); i++) {
            CElementBase e = list.get(i);
            if (e.isOfType(typeMask) && (intermediate || !e.isIntermediate())) {
                elements.add(e);
                names.add(e.getDisplayName());
            }
        }
        setListData(names);
        setFont(BaseDialog.font(frame));
        setVisibleRowCount(rows);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    public void setSuite(CElementBase e) {
        setSelectedIndex(elements.indexOf(e));
    }

    /**
     * The object chosen, or null.
     */
    public CElementBase getSuite() {
        int i = getSelectedIndex();
        return i < 0 ? null : elements.get(i);
    }
}
