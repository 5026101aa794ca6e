// Stand-in for the Smaato SDK's DNS record types (not served): the record type and class codes.
package com.smaato.sdk.core.dns;

public final class Record {
    private Record() {
    }

    public enum Type {
        A(1), NS(2), CNAME(5), PTR(12), TXT(16), AAAA(28), SRV(33), ANY(255);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** Null for a code not listed here. */
        public static Type getType(int value) {
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum Class {
        IN(1), CH(3), HS(4), NONE(254), ANY(255);

        private final int value;

        Class(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** Null for a code not listed here. */
        public static Class getClass(int value) {
            for (Class clazz : values()) {
                if (clazz.value == value) {
                    return clazz;
                }
            }
            return null;
        }
    }
}
