/*
 * Shows centered toasts built from the custom_toast layout through one shared instance.
 * createInstance must run with a context before getInstance returns anything but null. Later
 * createInstance calls return the first instance and ignore their context. Both public methods go
 * through showToast, with a long or a short duration.
 */
package ir.norrera.commons.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.commons.R;

public class CustomToast {
	private Context context;
	
	private static CustomToast instance;

	public static CustomToast getInstance(){
		return instance;
	}
	
	public static CustomToast createInstance(Context context){
		if(instance == null)
			instance = new CustomToast(context);
		return instance;
	}
	
	
	private CustomToast (Context context){
		this.context = context;
	}
	
	
	private void showToast(String text, int duration){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // A fresh view is inflated with no parent for every toast, and the message goes into its
        // view with id text.
        View customToastroot =  inflater.inflate(R.layout.custom_toast, null);
        
        TextView textView = (TextView) customToastroot.findViewById(R.id.text);
        textView.setText(text);
        Toast customtoast = new Toast(context);

        customtoast.setView(customToastroot);
        customtoast.setGravity(Gravity.CENTER, 0, 0);
        customtoast.setDuration(duration);
        customtoast.show();
	}
	
	public void createLongToast(String text){
		showToast(text, Toast.LENGTH_LONG);
	}
	public void createShortToast(String text){
		showToast(text, Toast.LENGTH_SHORT);
	}
}
