package app;

/**
 * The verdict given to one scanned picture, so that the picture keeps it when viewed again:
 * the picture's name, the rank index and the index of the verdict text.
 */
final class ScanResult {
    private String name;
    private int index;
    private int selected;

    ScanResult(String name, int index, int selected) {
        this.name = name;
        this.index = index;
        this.selected = selected;
    }

    final String getName() {
        return name;
    }

    final int getIndex() {
        return index;
    }

    final int getSelected() {
        return selected;
    }
}
