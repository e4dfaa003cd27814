/*
 * Lists the stored bookmarks whose name or description contains the search text, and lets each row
 * either show its bookmark on the map or hand it back to a calling activity. onCreate picks the
 * mode from the "returnToClass" extra and stores it in the static fromRouting flag, which the list
 * adapter reads. onResume and the header's search action both rebuild the list through
 * updateByFilter, which queries the database and creates a fresh adapter. Deleting goes through a
 * confirmation activity that the adapter starts with request code 10, and onActivityResult turns
 * its result into a soft delete plus removal of the matching map markers.
 */
package ir.norrera.commons.map.map.ui.bookmark;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import ir.norrera.commons.map.R;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.core.db.ICommonsMapDatabaseHelper;
import ir.norrera.commons.map.map.ui.BaseMapActivity;
import ir.norrera.commons.map.model.bookmark.Bookmark;
import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.SearchHeaderFragment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Overlay;

public class BookmarkListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/*
	 * true when a "returnToClass" was given: a chosen bookmark is then returned
	 * as a result instead of being shown on the map.
	 */
	public static boolean fromRouting = false;
	BookmarkListAdapter adapter;
	/**
	 * Row data shared with the adapter: each map holds one bookmark under the keys the adapter
	 * reads back (bookMarkTitle, bookMarkPosition, bookMarkDescription, bookMarkImgId,
	 * bookMarkId).
	 */
	ArrayList<HashMap<String, String>> arrayList;
	HashMap<String, String> map; 
	EditText editText;
	Class returnToClass;
	/**
	 * Bookmarks from the last query; null if that query failed.
	 */
	private List<Bookmark> list;
	
	private View.OnClickListener headerLeftIconOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
		}
	};
	private View.OnClickListener headerRightIconOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
		}
	};
	
	/**
	 * Search action of the header: reruns the query with whatever text the header currently holds.
	 */
	private View.OnClickListener searchOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			updateByFilter();
		}
	};
	
	private View.OnClickListener headerTextViewOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
		}
	};

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmark_list_activity);
        initUI();
    	
		try{
			// getStringExtra gives null when the extra is absent, and Class.forName(null) throws,
			// so a plain launch lands in the catch and leaves the list in show-on-map mode; an
			// unknown class name does the same.
			String returnToClassName = getIntent().getStringExtra("returnToClass");
			returnToClass = Class.forName(returnToClassName);
			fromRouting = true;
		}
		catch(Exception e){
			fromRouting = false;
		}    	
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Reloads on every resume, so changes made in the edit or delete screens show up when the
    	// user comes back.
    	loadData();
    }
    
    public void search(View v){
    	updateByFilter();
    }
    
    public void loadData(){
        // An empty filter turns into the pattern %%, which matches any non-null text, so the list
        // shows every bookmark the query's other conditions allow.
        updateByFilter("");
    }

    protected void updateByFilter(){
		// Relies on headerFragment being the SearchHeaderFragment created in initHeaderFragment.
		String text =((SearchHeaderFragment)headerFragment).getSearchText();
    	updateByFilter(text);
    }
	
    protected BookmarkListAdapter createBookmarkListAdapter(BookmarkListActivity act, ArrayList<HashMap<String, String>> arrayList){
	return new BookmarkListAdapter(this, 
			   								getBaseContext(), 
			   								arrayList, 
			   								R.layout.book_mark_list_row, 
			   								new String[]{"bookMarkTitle", "bookMarkPosition", "bookMarkDescription", "bookMarkImgId", "bookMarkId"}, 
			   								new int[]{R.id.bookMarkTitleTv, R.id.positionTv, R.id.bookMarkDescriptionTv, R.id.bookMarkImg});
    }

    protected void updateByFilter(String text) {
    	try {
    		// If listBookmarks fails it returns null, list.size() below then throws into the
    		// catch, and the previously set adapter stays on screen.
    		list = listBookmarks(text);
    		
    		ListView bookMarkList = (ListView)findViewById(R.id.bookMarkList);
    		bookMarkList.setOnItemClickListener(this);
    		arrayList = new ArrayList<HashMap<String, String>>();
    		
    		// The adapter gets arrayList before any rows are added; it keeps the same list object,
    		// so the rows filled in below are what it shows once setAdapter runs.
    		adapter  = createBookmarkListAdapter(this, arrayList);
    		
    		for(int i=0;i<list.size();i++){
    			map = new HashMap<String, String>();
    			map.put("bookMarkTitle", list.get(i).getName());
    			// Coordinates are cut to two decimals, for example latitude 35.6789 and longitude
    			// 51.3891 give "35.67, 51.38".
    			map.put("bookMarkPosition", roundDouble(list.get(i).getLocation().getLatitude(), 2) + ", "+ roundDouble(list.get(i).getLocation().getLongitude(), 2));
    			map.put("bookMarkDescription", list.get(i).getDescription());
    			map.put("bookMarkImgId", list.get(i).getMarkerName());
    			// The extuid, as text, is the key the adapter uses to load the bookmark again and
    			// to delete it.
    			map.put("bookMarkId", ""+ list.get(i).getExtuid());
    			arrayList.add(map);
    		}
            bookMarkList.setAdapter(adapter);
    	}
    	catch(Exception e){
    		e.printStackTrace(); 
    	}
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
    public void returnResult(Bookmark bookmark){
    	// Meant for routing mode, where returnToClass was resolved in onCreate.
    	Intent i = new Intent(this, returnToClass);
    	GeoPoint point = bookmark.getLocation().getGeoPoint();
    	// Coordinates travel as strings rather than doubles, so the receiver has to parse them.
    	i.putExtra("lat", ""+point.getLatitude());
    	i.putExtra("lon", ""+point.getLongitude());
    	i.putExtra("name", bookmark.getName());
    	i.putExtra("originOrDest", "askFromRouteOption");
    	setResult(RESULT_OK, i);
		finish();
    }
    
    public void showBookMark(Bookmark bookmark){
    	GeoPoint point = bookmark.getLocation().getGeoPoint();
		// Draws the bookmark on the running map activity, reached through its static instance,
		// then closes the list.
		BaseMapActivity.getInstance().addBookmarkOverlay(point.getLatitude(),point.getLongitude());
		finish();

    }
    public void showBookMark(Bookmark bookmark, String markerName){
    	GeoPoint point = bookmark.getLocation().getGeoPoint();
		// Also passes the marker icon name and the extuid as text, the same id that
		// onActivityResult later compares against marker titles when the bookmark is deleted.
		BaseMapActivity.getInstance().addBookmarkOverlay(point.getLatitude(),point.getLongitude(), markerName, ""+bookmark.getExtuid());
		finish();

    }
    
    public static double roundDouble(double num, int count){
    	// Truncates toward zero instead of rounding: 35.6789 with count 2 gives 3567.89, cast to
    	// 3567, then 35.67; -51.509 gives -5150.9, cast to -5150, then -51.5.
    	int round = (int)(num * Math.pow(10, count));
    	return (round / Math.pow(10, count));
    }
    
	public List<Bookmark> listBookmarks(String filter){
		List<Bookmark> list = null;
		ICommonsMapDatabaseHelper idh = CommonsMapDatabaseHelper.getInstance();
		try {
			QueryBuilder<Bookmark, String> qb = idh.getBookmarkDao().queryBuilder();
			// Both patterns wrap the filter in % so it matches anywhere in the text, and SelectArg
			// binds them as query parameters instead of pasting them into the SQL; the isDeleted
			// condition keeps soft-deleted bookmarks out.
			PreparedQuery<Bookmark> pq = qb.where().
			like("name", new SelectArg("%"+filter+"%")).or().like("description", new SelectArg("%"+filter+"%")).and().eq("isDeleted", 0).prepare();
			list = idh.getBookmarkDao().query(pq);
		} 
		catch (SQLException e) {
			e.printStackTrace();
		}
		// Null when the query throws, not an empty list.
		return list;
	}

	@Override
	protected void initCustomUi() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10 is the one the adapter's delete button uses to open the confirmation
		// screen; the returned id is the bookmark's extuid text.
		if(requestCode == 10){
			if (resultCode == RESULT_OK){
				String id = data.getExtras().getString("id");
				try {
					Bookmark bookmark =  (Bookmark) (CommonsMapDatabaseHelper.getInstance().getBookmarkDao()).queryForId(id);
					// Soft delete: the row stays, flagged and stamped with the current time in
					// milliseconds, and the isDeleted condition in listBookmarks hides it from
					// then on.
					bookmark.setDeleted(true);
					bookmark.setLastUpdateDate(new Date().getTime());
					(CommonsMapDatabaseHelper.getInstance().getBookmarkDao()).update(bookmark);
					// Matching markers are collected first and removed in one removeAll, so the
					// index loop never walks a list that shrinks under it.
					List<Overlay> overlayList = new ArrayList<Overlay>();  
					for(int i=0;i<BaseMapActivity.getInstance().mapView.getOverlays().size();i++){
						if(BaseMapActivity.getInstance().mapView.getOverlays().get(i) instanceof Marker){ 
							Marker marker = (Marker)BaseMapActivity.getInstance().mapView.getOverlays().get(i);
							if(marker.getTitle()!=null && marker.getTitle().equals(id)){
								overlayList.add(BaseMapActivity.getInstance().mapView.getOverlays().get(i));
							}
						}
					}
					BaseMapActivity.getInstance().mapView.getOverlays().removeAll(overlayList);
					// The list itself is rebuilt by onResume, which Android runs after this
					// callback when the confirmation screen closes.
					BaseMapActivity.getInstance().mapView.invalidate();
					}
				catch (SQLException e) {
					e.printStackTrace();
				}
			
			}
		}
	}

	@Override
	protected void initHeaderFragment() {
		FragmentManager fm = this.getSupportFragmentManager();
    	FragmentTransaction fragmentTransaction = fm.beginTransaction();
    	// Header with title, bookmark icon and search box, left icon hidden; of the four listeners
    	// only searchOnClick does anything.
    	headerFragment = new SearchHeaderFragment();
    	((SearchHeaderFragment)headerFragment).setUIItems(getResources().getString(R.string.bookmarks),
    													R.drawable.ic_about,
    													R.drawable.ic_bookmark,
    													getResources().getColor(R.color.menu_seprator_color),
    													getResources().getColor(R.color.gray),
    													true,
    													null,
    													headerLeftIconOnClick, 
    													headerRightIconOnClick, 
    													searchOnClick, 
    													headerTextViewOnClick);
    	((SearchHeaderFragment)headerFragment).setCustomizedSearchLayouts(getResources().getColor(R.color.white), R.drawable.search, R.drawable.close);
    	
    	((SearchHeaderFragment)headerFragment).setleftIconVisibility(View.GONE);
    	fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
        fragmentTransaction.commit();
 	
  }
}
