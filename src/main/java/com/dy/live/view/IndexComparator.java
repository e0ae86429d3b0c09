/*
 * Raw Comparator that orders DanmuSlotView objects by ascending index, so indices 2 and 5 compare
 * as -3; any other element type causes a ClassCastException.
 */
package com.dy.live.view;

import java.util.Comparator;

class IndexComparator implements Comparator {
    IndexComparator(UIDanmuBroadcastWidget widget) {
        this.widget = widget;
    }

    final UIDanmuBroadcastWidget widget;
    @Override
    public int compare(Object l, Object r) {
        return compareIndex((DanmuSlotView) l, (DanmuSlotView) r);
    }
    public int compareIndex(DanmuSlotView l, DanmuSlotView r) {
        return l.getIndex() - r.getIndex();
    }
}
