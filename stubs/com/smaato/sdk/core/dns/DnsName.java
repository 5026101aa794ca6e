// Stand-in for the Smaato SDK's DNS name (not served): labels in wire format, with compression pointers on read.
package com.smaato.sdk.core.dns;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class DnsName {
    private final String ace;

    private DnsName(String ace) {
        this.ace = ace;
    }

    /**
     * Reads length-prefixed labels up to the zero label. A label length with the two top bits set
     * is a pointer to an offset in data, where the rest of the name is read.
     */
    public static DnsName parse(DataInputStream dis, byte[] data) throws IOException {
        StringBuilder name = new StringBuilder();
        int length = dis.readUnsignedByte();
        while (length != 0) {
            if ((length & 0xC0) == 0xC0) {
                int offset = ((length & 0x3F) << 8) | dis.readUnsignedByte();
                DataInputStream pointed = new DataInputStream(new ByteArrayInputStream(data, offset, data.length - offset));
                String rest = parse(pointed, data).ace;
                return new DnsName(name.length() == 0 ? rest : name + "." + rest);
            }
            byte[] label = new byte[length];
            dis.readFully(label);
            name.append(name.length() == 0 ? "" : ".").append(new String(label, StandardCharsets.US_ASCII));
            length = dis.readUnsignedByte();
        }
        return new DnsName(name.toString());
    }

    public void writeToStream(DataOutputStream dos) throws IOException {
        if (!ace.isEmpty()) {
            for (String label : ace.split("\\.")) {
                byte[] bytes = label.getBytes(StandardCharsets.US_ASCII);
                dos.writeByte(bytes.length);
                dos.write(bytes);
            }
        }
        dos.writeByte(0);
    }

    public String getRawAce() {
        return ace;
    }

    @Override
    public String toString() {
        return ace;
    }
}
