/*
 * Drives route finding on the offline graph through one shared instance. loadGraphs initializes
 * the routing algorithm on a background thread and sets fullyLoaded only after success; until then
 * isQueryRunning reports busy and getAllNodes throws. findPath takes the resolved start and end
 * from the route option singleton and hands them to a new executer. That executer reports back
 * through this controller, which forwards each notification to its observer.
 */
package ir.norrera.zaaer.logic.routing;

import android.os.AsyncTask;

import ir.norrera.commons.map.service.observer.NotifyMessageType;
import ir.norrera.commons.map.service.observer.Observer;
import ir.norrera.routing.navigationmanager.BaseNavigationController;
import ir.norrera.routing.offline.GraphLoadListener;
import ir.norrera.zaaer.logic.routing.algorithm.RoutingAlgorithm;
import ir.norrera.zaaer.logic.routing.dto.Node;

import java.util.ArrayList;
import java.util.List;

public class ZaaerNavigationController extends BaseNavigationController {

	private boolean hasQuery=false;

	private static ZaaerNavigationController instance=null;
	private boolean fullyLoaded=false;

	public static ZaaerNavigationController getInstance()
	{
		if(instance==null)
			instance=new ZaaerNavigationController();
		return instance;
	}
	
	public void setObserver(Observer observer)
	{
		this.observer=observer;
	}

	@Override
	public void notify(NotifyMessageType notifyMessageType, Object message) {

		notifyObserver(notifyMessageType, message) ;
	}

	
	@Override
	public boolean isQueryRunning() {
		// Reports busy while the graph has not finished loading, so callers wait until loadGraphs
		// succeeds.
		return hasQuery||!fullyLoaded;
	}
	

	@Override
	public void findPath() {
		findPath(observer);
	}
	
	public void findPath(Observer observer) {

		this.observer=observer;
		Node startNode,endNode;
		startNode=ZaaerRouteOption.getInstance().getStartNode();
		endNode=ZaaerRouteOption.getInstance().getEndNode();

		// Position 0 is the start and position 1 the end, and the executer reads them by index.
		// Each side is a graph Node when the route option resolved one, otherwise the chosen
		// point's GeoPoint. For example, a start inside the Najaf region has no node, so it is
		// sent as a GeoPoint.
		List<Object> objects=new ArrayList<Object>();

		if(startNode!=null){
			objects.add(startNode);
			if(endNode!=null)
				objects.add(endNode);
			else
				objects.add(ZaaerRouteOption.getInstance().getEndPoint().getGeoPoint());
		}else{
			objects.add(ZaaerRouteOption.getInstance().getStartPoint().getGeoPoint());
			if(endNode!=null)
				objects.add(endNode);
			else
				objects.add(ZaaerRouteOption.getInstance().getEndPoint().getGeoPoint());
		}

		// The controller is the executer's observer, so results come back through notify above.
		ZaaerNavigationExecuter zaaerNavigationService=new ZaaerNavigationExecuter(this);

		zaaerNavigationService.request(objects);

	}

	
	public boolean isFullyLoaded() {
		return fullyLoaded;
	}


	public List<Node> getAllNodes()
	{
		if(!fullyLoaded)
			throw new RuntimeException("graph is not fully loaded");
		return RoutingAlgorithm.getInstance().getAllNodes();
	}

	public void loadGraphs(final GraphLoadListener listener) {

		new AsyncTask<Void, Void, Boolean>()
		{

			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean result = true;
				// A call after a successful load skips re-initialization and still reports
				// success.
				if(fullyLoaded)
					return true;
				try {
					RoutingAlgorithm.getInstance().initialize();
				} catch (Exception e) {
					e.printStackTrace();
					result = false;
				}
				return result;
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// On failure fullyLoaded stays false and the listener is never called.
				if(result)
				{
					fullyLoaded = true;
					listener.onGraphLoaded(true);
				}
			}
			
		}.execute();
		
	}

	
}
