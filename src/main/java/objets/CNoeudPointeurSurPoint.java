package objets;

import io.CalculWriter;
import io.CalculReader;

import java.io.IOException;

/**
 * Classe étendant CObjetBase pour représenter un nœud pointant sur un point ancêtre.
 */
public class CNoeudPointeurSurPoint extends CObjetBase {
	/**
	 * Le point ancêtre représenté par ce nœud.
	 */
	public CPointAncetre pointerAncestor;
	/**
	 * Constructeur par défaut
	 */
	public CNoeudPointeurSurPoint() {
	}
	/**
	 * Constructeur standard
	 * @param list La liste propriétaire
	 * @param pointA Le point auquel est associé le nœud
	 */
	public CNoeudPointeurSurPoint(CListeObjets list, CPointAncetre pointA) {
		super(list);
		pointerAncestor = pointA;
	}
	
	/**
	 * Renvoie une copie du nœud pour une nouvelle liste.
	 * Le point pointé est remplacé par celui de même indice dans la nouvelle liste.
	 * @param oldList La liste de l'ancienne construction.
	 * @param newList La nouvelle liste.
	 * @return La copie adaptée.
	 */
	CNoeudPointeurSurPoint remapTo(CListeObjets oldList, CListeObjets newList) {
		// The copy is matched by position: the point is looked up by its index in oldList and
		// taken from the same index in newList, so both lists must hold their objects in the same
		// order.
		int index = oldList.indexOf(pointerAncestor);
		return new CNoeudPointeurSurPoint(newList, (CPointAncetre) newList.getObject(index, CPointAncetre.class));
	}
	
	/**
	 * Remplace le point pointé par le nouveau s'il s'agit de l'ancien ancêtre.
	 * @param oldAncestor L'ancien ancêtre.
	 * @param newAncestor L'ancêtre le substituant.
	 */
	public void replaceAncestor(CPointAncetre oldAncestor, CPointAncetre newAncestor) {
		// Reference comparison, so only this exact point object is swapped; a distinct point is
		// left in place.
		if (pointerAncestor == oldAncestor) pointerAncestor = newAncestor;
	}

	
	/**
	 * Charge l'objet depuis le flux passé en paramètre.
	 * @param f flux
	 * @param list La liste propriétaire.
	 * @throws IOException Si une erreur de lecture survient dans le flux.
	 */
	@Override
	public void load(CalculReader f,CListeObjets list) throws IOException {
		super.load(f,list);
		// The point index is read after the base fields, in the same order that save writes them.
		pointerAncestor = (CPointAncetre) list.getObject(f.readInt(), CPointAncetre.class);
	}
	
    /**
     * Fonction complémentaire de load permettant de charger l'objet sous forme binaire.
     * @param f Le flux à utiliser.
     * @param list La liste des objets de la figure.
     * @exception IOException Si une exception survient au cours
     * de la lecture.
     */
	@Override
	public void loadBinary(CalculReader f,CListeObjets list) throws IOException {
		super.loadBinary(f, list);
    	// Same order as save: first the base fields, then the int index of the point, which is
    	// resolved in the list being loaded.
    	pointerAncestor = (CPointAncetre) list.getObject(f.readInt(), CPointAncetre.class);
    }

	/**
	 * Fonction permettant de sauvegarder l'objet sous forme binaire.
	 * @param oos Le flux auquel écrire.
	 * @param list La liste des objets de la figure.
	 * @exception IOException Si une exception survient au cours de la sauvegarde.
	 */
	@Override
	public void save(CalculWriter oos,CListeObjets list) throws IOException {
		super.save(oos,list);
		// The point is stored as its index in list, so loading rebuilds the reference only if the
		// list keeps the same object order.
		oos.writeInt(list.indexOf(pointerAncestor));
	}
}
