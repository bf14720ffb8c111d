package app.dialogs;

import objets.CListeObjets;
import objets.CRepere;
import taldalix.MainFrame;

/**
 * The frames of the figure up to index n; one may be chosen.
 */
public class NameList extends SuiteList {

    public NameList(MainFrame frame, CListeObjets list, int n) {
        super(frame, list, n, 1L << 8, false, 4);
    }

    public void setNames(CRepere repere) {
        setSuite(repere);
    }

    public CRepere getNames() {
        return (CRepere) getSuite();
    }
}
