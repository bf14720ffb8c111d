package objets;

import io.CalculReader;
import io.CalculWriter;

import java.io.IOException;

/**
 * Base of every object that belongs to a figure's list.
 */
public class CObjetBase {
	/**
	 * La liste propriétaire.
	 */
	public CListeObjets list;

	public CObjetBase() {
	}

	public CObjetBase(CListeObjets list) {
		this.list = list;
	}

	/**
	 * Lit l'objet dans un fichier de version 3 ou moins.
	 */
	public void load(CalculReader f, CListeObjets list) throws IOException {
		this.list = list;
	}

	/**
	 * Lit l'objet dans un fichier de version courante.
	 */
	public void loadBinary(CalculReader f, CListeObjets list) throws IOException {
		this.list = list;
	}

	public void save(CalculWriter f, CListeObjets list) throws IOException {
	}
}
