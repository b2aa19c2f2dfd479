package app.bytes;

/**
 * A lightweight container for storing a pair of byte arrays.
 */
public final class BytePair {
    
    /**
     * The first byte array in the pair.
     */
    public final byte[] first;

    /**
     * The second byte array in the pair.
     */
    public final byte[] second;

    /**
     * Constructs a new BytePair instance with the given byte arrays.
     * 
     * @param first The first byte array.
     * @param second The second byte array.
     */
    public BytePair(byte[] first, byte[] second) {
        // The arrays are stored as given, so later changes to them show through this pair.
        this.first = first;
        this.second = second;
    }
}
