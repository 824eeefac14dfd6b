/*
 * Builds the list of entries for the app's "more" menu from a local database and app resources.
 * The constructor opens a DatabaseHandler, reads the first support record, makes a fresh list and
 * fills it, then closes the database, so every database read happens during construction.
 * Caller-supplied titles and icons come first, then remotely configured items from the database,
 * then the about item. The list is held in a static field, so each new instance replaces the list
 * that getMoreItems returns for all instances.
 */
package edu.elnotor.framework.eventapp.utils;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.fragments.MoreMenuFragment;
import edu.elnotor.framework.eventapp.fragments.TextAreaFragmentMore;
import edu.elnotor.framework.eventapp.fragments.WebURLFragmentMore;
import edu.elnotor.framework.eventapp.models.MenuItem;
import edu.elnotor.framework.eventapp.models.jsonmodels.More;
import edu.elnotor.framework.eventapp.models.jsonmodels.Support;

import java.util.ArrayList;
import java.util.List;

public class MenuActions {

	private	final	String		TAG				= this.getClass().getSimpleName();
	private			MenuItem	item			= null;
	/**
	 * Static and reassigned by every constructor call; callers holding an earlier list keep the
	 * old object.
	 */
	private	static	List<MenuItem> moreMenuList = null;
	private			DatabaseHandler 	db		= null;
	private			Support support				= null;
	private			Resources resources 		= null;

	public MenuActions(Context context) {
		this(context, null, null);
	}

	public MenuActions(Context context, List<String> titlesList, List<Integer> iconIDsList) {
		init(context, titlesList, iconIDsList);
	}

	/**
	 * The order matters: the database must be open before support and menu reads, and the list
	 * must exist before items are added.
	 */
	private void init(Context context, List<String> titlesList, List<Integer> iconIDsList) {
		initDatabase(context);
		initSupport();
		setupResources(context);
		setupMoreMenuList();
		setupMenuItems(titlesList, iconIDsList);
		closeDatabase();
	}

	private void initDatabase(Context context) {
		db = new DatabaseHandler(context);
	}

	private void closeDatabase() {
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Keeps only the first support row; support stays null when the table is empty, which later
	 * hides every support entry.
	 */
	private void initSupport() {
		if(db.readSupport() != null && db.readSupport().size() > 0){
			support = db.readSupport().get(0);
		}else{
			support = null;
		}
	}

	private void setupResources(Context context) {
		resources = context.getResources();
	}

	/**
	 * With no coordinates stored, the maps entry is titled with Settings.maps instead of
	 * Settings.mapAndDirections.
	 */
	private void setupMenuItems(List<String> titlesList, List<Integer> iconIDsList) {
		int aboutItemIndex = -1;
		item = null;
		String mapAndDirectionsTitle;
		if (db.mapCoordinatesExist()) {
			mapAndDirectionsTitle = Settings.mapAndDirections;
		} else {
			mapAndDirectionsTitle = Settings.maps;
		}

		// Add items passed in by the caller, holding back the about item
		if (titlesList != null && iconIDsList != null && titlesList.size() == iconIDsList.size()) {
			checkForSupportItemAndAvailability(titlesList, iconIDsList);
			// Taken after the support check, because removing an entry shifts later indices. For
			// example, [Schedule, Support, About] with no support becomes [Schedule, About],
			// giving about index 1.
			aboutItemIndex = titlesList.indexOf(Settings.about);
			int itemCount = titlesList.size();
			moreMenuList.clear();
			for (int i = 0; i < itemCount; i++) {
				if (i == aboutItemIndex) {
					continue;
				}
				String title;
				if (titlesList.get(i).equals(Settings.maps)) {
					title = mapAndDirectionsTitle;
				} else {
					title = titlesList.get(i);
					if(title.equals(Settings.support) && support == null){
						continue;
					}
				}
				item = new MenuItem(resources.getDrawable(iconIDsList.get(i)), title,
						FragManager.getFragmentInstance(titlesList.get(i)));
				moreMenuList.add(item);
			}
		}

		// Add remotely configured items
		if(db != null){
			ArrayList<More> moreArrayList = db.readMores();
			// Publishes the remote rows to Settings before any filtering, even when the result is
			// null.
			Settings.setMoreMenuItemsRemote(moreArrayList);
			if (moreArrayList != null && moreArrayList.size() > 0) {
				for (More more : moreArrayList) {
					Fragment fragment;
					// The type match ignores case; any type other than Web or Menu gets a
					// text-area fragment.
					if(more.getMoreType().equalsIgnoreCase("Web")){
						fragment = ((WebURLFragmentMore)FragManager.getFragmentInstance(Settings.webURLFragmentMore)).newInstance(more);
					}else if(more.getMoreType().equalsIgnoreCase("Menu")){
						fragment = ((MoreMenuFragment)FragManager.getFragmentInstance(Settings.moreMenuFragment)).newInstance();
					}else{
						fragment = ((TextAreaFragmentMore)FragManager.getFragmentInstance(Settings.textAreaFragmentMore)).newInstance(more);
					}
					String title;

					if(more.getTitle().equals(Settings.maps) || more.getTitle().equals(Settings.map)){
						title = mapAndDirectionsTitle;
					}else{
						title = more.getTitle();
					}

					if(title.equals(Settings.support) && support == null){
						continue;
					}

					// Remote items load their icon by URL, built by joining the base URL and the
					// stored image path.
					item = new MenuItem(Settings.imageBaseUrl + more.getImageUrl(), title, fragment);
					moreMenuList.add(item);
				}
			}
		}

		// Add the about item last
		if (aboutItemIndex >= 0) {
			item = new MenuItem(resources.getDrawable(iconIDsList.get(aboutItemIndex)),
					titlesList.get(aboutItemIndex), FragManager.getFragmentInstance(titlesList.get(aboutItemIndex)));
			moreMenuList.add(item);
		}

	}

	private void setupMoreMenuList() {
		moreMenuList = new ArrayList<MenuItem>();
	}

	/**
	 * This removes entries from the caller's own lists, so the caller sees the change.
	 */
	private void checkForSupportItemAndAvailability(List<String> titlesList, List<Integer> iconIDsList) {
		if(titlesList.contains(Settings.support) && support == null){
			int index = titlesList.indexOf("Support");
			titlesList.remove(index);
			iconIDsList.remove(index);
		}
	}

	public List<MenuItem> getMoreItems(){
		return moreMenuList;
	}
}
