package io;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import objets.CCalculBase;
import objets.CListeObjets;

/**
 * Reads figures and formula trees from a data stream.
 */
public class CalculReader extends DataInputStream {

    public CalculReader(InputStream in) {
        super(in);
    }

    /**
     * Creates an object of the class whose name comes next in the stream, by its no-argument
     * constructor.
     */
    public Object newInstance() throws IOException {
        String name = readUTF();
        try {
            return Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException(name, e);
        }
    }

    /**
     * Reads a formula node written by CalculWriter.writeElement, by readObject when the list's
     * version is 3 or less and by readExternal otherwise.
     */
    public CCalculBase readExternalElement(CListeObjets list) throws IOException {
        CCalculBase node = (CCalculBase) newInstance();
        if (list.version <= 3) {
            node.readObject(this, list);
        } else {
            node.readExternal(this, list);
        }
        return node;
    }
}
