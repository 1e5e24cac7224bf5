/*
 * A list adapter that keeps items grouped into labelled sections and maps flat list positions to
 * section and item indexes by walking the section sizes. Subclasses name each item's section and
 * build its row, and getView tells them which rows start a section. The adapter also computes the
 * pinned header state for a position and forwards scroll events to TiSectionListView. While more
 * pages may exist, drawing the last row requests the next page; notifyNoMorePages and
 * notifyMayHaveMorePages toggle this and inform the listener.
 */
package me.andpay.apos.cmview;

import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.LinkedList;
import java.util.List;

public abstract class TiSectionListAdapter<T> extends BaseAdapter implements
		SectionIndexer, AbsListView.OnScrollListener {

	/**
	 * Each pair is a section label and its items, in the order sections were first created.
	 * addValue never stores a section without at least one item.
	 */
	protected LinkedList<Pair<String, LinkedList<T>>> all = new LinkedList<Pair<String, LinkedList<T>>>();

	public abstract View getSectionItemView(int section, int item, View convertView, ViewGroup parent);
	protected abstract void bindSectionHeader(View view, int section, boolean displaySectionHeader);
	public abstract long getItemId(int section, int item);
	public abstract String getSectionDesc(T t);
	public static final int PINNED_HEADER_GONE = 0;
	public static final int PINNED_HEADER_VISIBLE = 1;
	public static final int PINNED_HEADER_PUSHED_UP = 2;
	public static final String TAG = "TiSectionListAdapter";

	public interface HasMorePagesListener {
		public void noMorePages();
		public void mayHaveMorePages();
	}

	HasMorePagesListener hasMorePagesListener; 

	void setHasMorePagesListener(HasMorePagesListener listener) {
		this.hasMorePagesListener = listener;
	}


	/**
	 * Example with section sizes 3 and 2: position 2 is the row just before section 1 starts at 3,
	 * so it is pushed up, while positions 0, 1 and 3 are visible. For rows in the last section,
	 * the clamped lookup returns that section's own start, so those headers are never pushed up.
	 */
	public int getPinnedHeaderState(int position) {
		if (position < 0 || getCount() == 0) {
			return PINNED_HEADER_GONE;
		}

		int section = this.getSectionForPosition(position);
		int nextSectionPosition = getPositionForSection(section + 1);

		if (nextSectionPosition != -1
				&& position == nextSectionPosition - 1) {
			return PINNED_HEADER_PUSHED_UP;
		}

		return PINNED_HEADER_VISIBLE;
	}

	public void configureSectionView(View pinnedHeaderView, int section,
			int alpha) {
	}

	/**
	 * Changed only by resetPage and nextPage. getView requests page + 1 without advancing it.
	 */
	int page = 1;

	int initialPage = 1;

	public void setInitialPage(int initialPage) {
		this.initialPage = initialPage;
	}

	public void resetPage() {
		page = initialPage;
	}

	public void nextPage() {
		page++;
	}

	protected void onNextPageRequested(int page) {

	}

	boolean automaticNextPageLoading = false;
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a TiSectionListView gets its pinned header repositioned for the new first visible
		// row.
		if (view instanceof TiSectionListView) {
			((TiSectionListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	public int getSectionCount() {
		return all.size();
	}

	public int getSectionItemCount(int section) {
		return all.get(section).second.size();
	}

	@Override
	public int getCount() {
		int total = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			total += getSectionItemCount(i);
		}

		return total;
	}

	public T getSectionItem(int section, int item) {
		return all.get(section).second.get(item);
	}

	public LinkedList<T> getSectionItem(int section) {
		return all.get(section).second;
	}

	@Override
	public T getItem(int i) {
		// Both lookups walk the sections. A position past the end gives section -1, and the list
		// get then throws IndexOutOfBoundsException.
		return getSectionItem(getSectionForPosition(i),
				getSectionItemIndex(i));
	}

	@Override
	public long getItemId(int i) {
		return getItemId(getSectionForPosition(i), getSectionItemIndex(i));
	}

	/**
	 * Returns the index of the item in its section
	 */
	public int getSectionItemIndex(int position) {
		// Example with sizes 3 and 2 and position 4: section 0 covers 0 to 2, so itemIndex becomes
		// 3 and i becomes 1. Section 1 covers 3 to 4, so the loop breaks and the result is 4 - 3 =
		// 1.
		int itemIndex = 0;
		int i = 0;
		while (i < getSectionCount()) {
			if ((position < itemIndex)
					|| (position >= itemIndex + getSectionItemCount(i))) {
				itemIndex += getSectionItemCount(i);
				i++;
			} else {
				break;
			}
		}
		return position - itemIndex;
	}

	public void addValues(List<T> values) {
		for (T v : values) {
			this.addValue(v, false);
		}
	}

	public void addValue(T value, boolean toTop) {
		// Calls from any thread other than the main thread are silently ignored. This method does
		// not call notifyDataSetChanged.
		if (Thread.currentThread() != Looper.getMainLooper().getThread())
			return;

		String section = getSectionDesc(value);
		Pair<String, LinkedList<T>> currentSection = null;

		for (Pair<String, LinkedList<T>> s : all) {
			// Section labels match case-insensitively, and the spelling of the first stored label
			// is kept.
			if (s.first.equalsIgnoreCase(section)) {
				currentSection = s;
				break;
			}
		}

		if (null == currentSection) {
			LinkedList<T> currentSectionData = new LinkedList<T>();
			currentSection = new Pair<String, LinkedList<T>>(section,
					currentSectionData);
			// toTop puts a new section first and the value first within its section; otherwise
			// both go last.
			if (toTop) {
				all.addFirst(currentSection);
			} else {
				all.addLast(currentSection);
			}
		}

		if (toTop)
			currentSection.second.addFirst(value);
		else {
			currentSection.second.addLast(value);
		}
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections are clamped to the first or last one. With no sections, section
		// becomes -1, the loop does not run, and 0 is returned.
		if (section < 0) {
			section = 0;
		}
		if (section >= getSectionCount()) {
			section = getSectionCount() - 1;
		}
		int itemPosition = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			if (section == i) {
				return itemPosition;
			}
			itemPosition += getSectionItemCount(i);
		}
		// This point should never be reached
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		int itemNumber = 0;
		int sectionNumber = 0;
		int startingPositionForSection = 0;
		while (sectionNumber < getSectionCount()) {
			// Despite its name, this is the exclusive end position of the section. For sizes 3 and
			// 2, section 1 spans 3 up to 5.
			int currentSectionItemCount = itemNumber + getSectionItemCount(sectionNumber);
			if ((position >= itemNumber)
					&& (position < currentSectionItemCount)) {
				return sectionNumber;
			} else {
				startingPositionForSection += getSectionItemCount(sectionNumber);
			}
			itemNumber = startingPositionForSection;
			sectionNumber++;
		}
		// Reached for positions outside every section, including negative ones.
		return -1;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		View sectionView = this.getSectionItemView(
				this.getSectionForPosition(position),
				this.getSectionItemIndex(position), convertView, parent);
		// Drawing the last row while paging is on requests the next page. This fires again each
		// time that row is bound.
		if ((position == (getCount() - 1)) && automaticNextPageLoading) {
			onNextPageRequested(page + 1);
		}
		// The header flag is true only for the first row of a section, where the section's start
		// position equals this position.
		this.bindSectionHeader(sectionView,
				this.getSectionForPosition(position),
				this.getPositionForSection(this
						.getSectionForPosition(position)) == position);
		return sectionView;
	}

	public void notifyNoMorePages() {
		automaticNextPageLoading = false;
		if (hasMorePagesListener != null)
			hasMorePagesListener.noMorePages();
	}

	public void notifyMayHaveMorePages() {
		automaticNextPageLoading = true;
		if (hasMorePagesListener != null)
			hasMorePagesListener.mayHaveMorePages();
	}

	public void configurePinnedHeader(View header, int position, int alpha) {
		int section = getSectionForPosition(position);
		configureSectionView(header, section, alpha);
	}

	/**
	 * Empties each section's item list, then the section list itself. Observers are not notified.
	 */
	public void destory(){
		for (final Pair<String, LinkedList<T>> pair : all) {
			(pair.second).clear();
		}
		all.clear();
	}
	
	@Override
	public Object[] getSections() {
		// Section labels in display order, matching the section indexes used by
		// getPositionForSection.
		String[] result = new String[all.size()];

		for (int i = 0; i < all.size(); i++) {
			Pair<String, LinkedList<T>> p = all.get(i);
			result[i] = p.first;
		}

		return result;
	}
}
