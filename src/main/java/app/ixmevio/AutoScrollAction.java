/*
 * Posted as a Runnable, each run moves the header's banner pager forward by one page from wherever
 * it currently stands.
 */
package app.ixmevio;

/**
 * kind 0: advances the header's banner pager by one page; the pager's idle handling wraps it
 * around from the last padding page.
 */
public final class AutoScrollAction implements Runnable {
    public final BaseCardAdapter adapter;
    public final BaseCardAdapter.HeaderViewHolder header;
    public final int kind;

    public AutoScrollAction(BaseCardAdapter adapter, BaseCardAdapter.HeaderViewHolder header, int kind) {
        this.adapter = adapter;
        this.header = header;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The current index is read at each run, so a manual swipe between runs is kept; from page
        // 2 this goes to page 3.
        header.pager.setCurrentItem(header.pager.getCurrentItem() + 1);
    }
}
