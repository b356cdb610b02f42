/*
 * Mutable holder for an enabled flag, a query and a position, with no validation; until set, query
 * is null, position 0 and enabled false.
 */
package app.state;

public final class AppState {
    private boolean enabled;
    private String query;
    private int position;

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final String getQuery() {
        return query;
    }

    public final void setQuery(String str) {
        this.query = str;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
