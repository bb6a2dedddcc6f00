/*
 * of picks a constant from the runtime class of a sample value; toNumber narrows a double back to
 * that type by a Java cast, which truncates toward zero. For example, INTEGER.toNumber(4.9) gives
 * 4 and BYTE.toNumber(300.0) gives 44.
 */
package ir.valritec.app.bazartche.controllers;

/**
 * Turns a double back into the Number type that RangeSeekBar was built with.
 */
enum NumberConverter {
    LONG, DOUBLE, INTEGER, FLOAT, SHORT, BYTE;

    static NumberConverter of(Number value) {
        if (value instanceof Long) {
            return LONG;
        }
        if (value instanceof Double) {
            return DOUBLE;
        }
        if (value instanceof Integer) {
            return INTEGER;
        }
        if (value instanceof Float) {
            return FLOAT;
        }
        if (value instanceof Short) {
            return SHORT;
        }
        if (value instanceof Byte) {
            return BYTE;
        }
        // Any other Number type, such as BigDecimal, is rejected here.
        throw new IllegalArgumentException("Number type " + value.getClass().getName() + " is not supported");
    }

    Number toNumber(double value) {
        switch (this) {
            case LONG:
                return (long) value;
            case DOUBLE:
                return value;
            case INTEGER:
                return (int) value;
            case FLOAT:
                return (float) value;
            case SHORT:
                return (short) value;
            // default covers BYTE, the only constant left.
            default:
                return (byte) value;
        }
    }
}
