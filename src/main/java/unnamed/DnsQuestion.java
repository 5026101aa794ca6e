/*
 * Models one entry of a DNS question section: a name, a record type and class, and the
 * unicast-response flag. Instances are built either from values or by parsing a packet stream.
 * toBytes encodes an instance to wire form once and caches the result. equals and hashCode both
 * use those cached bytes, so two questions match exactly when their encodings match.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.dns.DnsName;
import com.smaato.sdk.core.dns.Record;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

public final class DnsQuestion {
    @NonNull
    public final DnsName name;
    @NonNull
    public final Record.Type type;
    @NonNull
    public final Record.Class clazz;
    public final boolean unicastResponse;

    /**
     * Filled lazily by toBytes; it stays null until the first encoding and is reused after that.
     */
    @Nullable
    public byte[] wireBytes;

    public DnsQuestion(@NonNull final DnsName name, @NonNull final Record.Type type) {
        this(name, type, Record.Class.IN);
    }
    public DnsQuestion(@NonNull final DnsName name, @NonNull final Record.Type type, @NonNull final Record.Class clazz) {
        this(name, type, clazz, false);
    }

    public DnsQuestion(@NonNull final DnsName name, @NonNull final Record.Type type, @NonNull final Record.Class clazz, final boolean unicastResponse) {
        this.name = Objects.requireNonNull(name);
        this.type = Objects.requireNonNull(type);
        this.clazz = Objects.requireNonNull(clazz);
        this.unicastResponse = unicastResponse;
    }

    /**
     * Reads the name, then two unsigned 16-bit values for type and class, from the stream's
     * current position; wholePacketData goes to DnsName.parse along with the stream. Parsed
     * questions always have unicastResponse false.
     */
    public DnsQuestion(@NonNull final DataInputStream dataInputStream, final byte[] wholePacketData) throws IOException {
        this.name = DnsName.parse(dataInputStream, wholePacketData);
        this.type = Record.Type.getType(dataInputStream.readUnsignedShort());
        final int encodedClass = dataInputStream.readUnsignedShort();
        this.clazz = Record.Class.getClass(encodedClass);
        this.unicastResponse = false;
    }

    public byte[] toBytes() {
        if (wireBytes == null) {
            final ByteArrayOutputStream dnsQuestionByteStream = new ByteArrayOutputStream(512);
            final DataOutputStream dnsQuestionStream = new DataOutputStream(dnsQuestionByteStream);
            try {
                name.writeToStream(dnsQuestionStream);
                dnsQuestionStream.writeShort(type.getValue());
                // The unicast flag sets the top bit of the class field, so class value 1 with the
                // flag gives 1 | 0x8000 = 32769.
                dnsQuestionStream.writeShort(clazz.getValue() | (unicastResponse ? (1 << 15) : 0x0));
                dnsQuestionStream.flush();
            } catch (IOException e) {
                //as it's byte array backed stream IOException is impossible
                throw new RuntimeException(e);
            }
            wireBytes = dnsQuestionByteStream.toByteArray();
        }
        return wireBytes;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) return true;
        if (!(o instanceof DnsQuestion)) return false;
        // Both sides are encoded on first use, so the cached wire bytes decide equality.
        return Arrays.equals(toBytes(), ((DnsQuestion) o).toBytes());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(toBytes());
    }

    @NonNull
    @Override
    public String toString() {
        return name.getRawAce() + "." + '\t' +
                clazz + '\t' +
                type;
    }
}
