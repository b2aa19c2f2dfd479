package app.bytes;

/**
 * A fixed-size two-dimensional byte grid.
 */
public final class ByteGrid {

    /**
     * The number of rows in the grid (vertical size).
     */
    public final int height;

    /**
     * The number of columns in the grid (horizontal size).
     */
    public final int width;

    /**
     * The internal byte storage for the grid cells.
     * Accessed via [y][x] indices.
     */
    public final byte[][] cells;

    /**
     * Construct a new grid with given size.
     *
     * @param width Number of columns.
     * @param height Number of rows.
     */
    public ByteGrid(int width, int height) {
        // The array is indexed row first, so a width of 3 and a height of 2 gives 2 rows of 3
        // cells. A negative size throws NegativeArraySizeException.
        this.cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    /**
     * Get the value at the specified coordinate.
     *
     * @param x Position on the horizontal axis (0-based).
     * @param y Position on the vertical axis (0-based).
     * @return The byte value at (x, y).
     */
    public byte get(int x, int y) {
        // Arguments come as (x, y) but the array is read as [y][x]. A coordinate outside the grid
        // throws ArrayIndexOutOfBoundsException.
        return this.cells[y][x];
    }

    /**
     * Set the value at the specified coordinate.
     *
     * @param x Position on the horizontal axis (0-based).
     * @param y Position on the vertical axis (0-based).
     * @param value The byte value to store.
     */
    public void set(int x, int y, int value) {
        // Only the low 8 bits are kept: 255 is stored as -1 and 300 as 44.
        this.cells[y][x] = (byte) value;
    }

    /**
     * Set a binary flag value (0 or 1) at the specified coordinate.
     *
     * @param x Position on the horizontal axis (0-based).
     * @param y Position on the vertical axis (0-based).
     * @param value The boolean flag to store.
     */
    public void setFlag(int x, int y, boolean value) {
        this.cells[y][x] = (byte) (value ? 1 : 0);
    }

    /**
     * Return a string version of the grid for debugging.
     */
    @Override
    public String toString() {
        // Each cell prints as two characters, so a 3x2 grid gives 12 characters plus one newline
        // per row. The builder grows if it needs more room.
        StringBuilder sb = new StringBuilder(this.width * 2 * this.height + 2);
        for (int rowIndex = 0; rowIndex < this.height; rowIndex++) {
            byte[] row = this.cells[rowIndex];
            for (int colIndex = 0; colIndex < this.width; colIndex++) {
                byte cell = row[colIndex];
                // Only 0 and 1 print as digits. Every other value prints as two blanks, which
                // keeps the columns aligned.
                switch (cell) {
                    case 0:
                        sb.append(" 0");
                        break;
                    case 1:
                        sb.append(" 1");
                        break;
                    default:
                        sb.append("  ");
                }
            }
            // Every row ends with a newline, including the last.
            sb.append('\n');
        }
        return sb.toString();
    }
}
