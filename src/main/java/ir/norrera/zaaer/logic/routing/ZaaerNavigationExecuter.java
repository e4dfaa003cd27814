/*
 * Runs one route search off the main thread and reports the outcome to the observer given at
 * construction. request expects a list whose first two items are the start and end, each a graph
 * Node or a GeoPoint. It picks the matching routing overload for that pair. Back on the main
 * thread it adds start and end steps to the result, then sends SERVICE_RESPONSE_READY.
 */
package ir.norrera.zaaer.logic.routing;

import android.os.AsyncTask;

import ir.norrera.commons.map.service.observer.NotifyMessageType;
import ir.norrera.commons.map.service.observer.Observer;
import ir.norrera.routing.navigationmanager.BaseNavigationExecuter;
import ir.norrera.zaaer.logic.routing.algorithm.RoutingAlgorithm;
import ir.norrera.zaaer.logic.routing.dto.Node;
import ir.norrera.zaaer.logic.routing.dto.ZaaerNavigation;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

public class ZaaerNavigationExecuter extends BaseNavigationExecuter{
	protected ZaaerNavigationExecuter(Observer observer) {
		super(observer);
	}

	@Override
	public void notify(NotifyMessageType notifyMessageType, Object message) {
		notifyObserver(notifyMessageType,message);
	}

	@Override
	public void request(Object request) {
		try{
			List<Object> objects=(ArrayList) request;
			
			// A null request gets SERVICE_INVALID_REQUEST. A non-list, or a list with fewer than
			// two items, throws and is reported as SERVICE_INTERNAL_SERVER_ERROR by the outer
			// catch.
			if(request==null){
				notifyObserver(NotifyMessageType.SERVICE_INVALID_REQUEST, null);
				return;
			}
			
			final Object start=objects.get(0);
			final Object end=objects.get(1);
			
			AsyncTask<Void, Void, ZaaerNavigation> asyncTask=new AsyncTask<Void, Void, ZaaerNavigation>()
			{

				@Override
				protected ZaaerNavigation doInBackground(Void... params) {
					ZaaerNavigation tempNavigation;
					try {
						// Anything that is not a Node is cast to GeoPoint, so any other type
						// throws into the catch below.
						if(start instanceof Node){
							if(end instanceof Node)
								tempNavigation=RoutingAlgorithm.getInstance().getNavigation((Node)start,(Node)end);
							else
								tempNavigation=RoutingAlgorithm.getInstance().getNavigation((Node)start, (GeoPoint)end);
						}else{
							if(end instanceof Node)
								tempNavigation=RoutingAlgorithm.getInstance().getNavigation((GeoPoint)start,(Node)end);
							else
								tempNavigation=RoutingAlgorithm.getInstance().getNavigation((GeoPoint)start, (GeoPoint)end);
						}

					} catch (Exception e) {
						// A failed search yields an empty navigation instead of null.
						// onPostExecute therefore always has an object, and the observer still
						// gets a response-ready message.
						tempNavigation=new ZaaerNavigation();
					}

					return tempNavigation;

				}
				
				@Override
				protected void onPostExecute(ZaaerNavigation result) {
					super.onPostExecute(result);
					result.addStartAndEndStep();
					ZaaerNavigationExecuter.this.notify(NotifyMessageType.SERVICE_RESPONSE_READY, result);
				}
				
			};
			asyncTask.execute();
		}
		
		catch(Exception e)
		{
			notifyObserver(NotifyMessageType.SERVICE_INTERNAL_SERVER_ERROR, null);
		}


	}

	@Override
	protected int getResponseTimeout() {
		return 15000;
	}
}
