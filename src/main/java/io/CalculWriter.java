package io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import objets.CCalculBase;

/**
 * Writes figures and formula trees to a data stream.
 */
public class CalculWriter extends DataOutputStream {

    public CalculWriter(OutputStream out) {
        super(out);
    }

    /**
     * Writes a formula node as its class name followed by its own fields.
     */
    public void writeElement(CCalculBase node) throws IOException {
        writeUTF(node.getClass().getName());
        node.writeObject(this, node.objectList);
    }
}
