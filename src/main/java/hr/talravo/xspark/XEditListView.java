/*
 * Keeps a list of rows, each inflated from a layout resource with an edit field and a delete
 * control, and mirrors them in items in the order they are added to this layout. When empty lists
 * are not allowed, deleting a row, adding a batch or clearing leaves one blank row behind. No row
 * exists until addEdit, addEdits or clear is first called.
 */
package hr.talravo.xspark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class XEditListView extends LinearLayout  {
	// Members
	private LinearLayout loader;
	private List<LinearLayout> items = new ArrayList<LinearLayout>();
	private View.OnClickListener clickListener;	
	private int editInputType = EditorInfo.TYPE_CLASS_TEXT;
	private String editHint = "";
	private boolean allowEmpty = false;
	
	// Constructors
	public XEditListView(Context context) {
		super(context);
		init(context, null, 0);
	}
	
	public XEditListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public XEditListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}
	
	private void init(Context context, AttributeSet attrs, int defStyle) {
		// Off-screen holder used only as the inflation parent, so each new row is briefly its only
		// child.
		loader = new LinearLayout(getContext());
		
		clickListener = new View.OnClickListener()	{
			@Override
			public void onClick(View v) {
				// The delete control must be a direct child of the row, since that row is the
				// object kept in items.
				LinearLayout parent = (LinearLayout)v.getParent();  				
				items.remove(parent);
				removeView(parent);
				// If list became empty and empty is not allowed, add one empty edit
				if (items.size() == 0 && !allowEmpty) addEdit("");
			}			
		};
	}
	
	/**
	 * Hint and input type are applied when a row is created, so these setters affect only rows
	 * added afterwards.
	 */
	public void setEditInputType(int value)	{
		this.editInputType = value;
	}
	
	public void setEditHint(String value) {
		this.editHint = value;
	}		
	
	public void setAllowEmpty(boolean value) {
		this.allowEmpty = value;
	}	
	
	public void addEdit(String value)	{
		inflate(getContext(), R.layout.spark_edit_list_item, loader);  
		 
		LinearLayout parent = (LinearLayout)loader.getChildAt(0);
		// Detaching the row keeps loader empty, so the next inflate again puts its row at index 0.
		loader.removeView(parent);
		addView(parent);
    
		EditText et = (EditText)parent.findViewById(R.id.edit_list_edit);
		et.setHint(editHint);
		et.setInputType(editInputType);
		et.setText(value);        
    
		View iv = parent.findViewById(R.id.edit_list_delete);
		iv.setOnClickListener(clickListener);
    
		items.add(parent);		
	}
	
	public void addEdits(List<String> values)	{
		// If empty edit is the last item, remove it
		if (items.size() > 0)	{
			// Only the last row is checked: rows "a" and "" followed by addEdits of "b" leave "a"
			// and "b", while a blank row elsewhere stays.
			LinearLayout layout = items.get(items.size() - 1);
			EditText et = (EditText)layout.findViewById(R.id.edit_list_edit);
			if (et.getText().toString().equals(""))	{
				items.remove(layout);
				removeView(layout);
			}
		}
		// Add all items from list
		for(String value: values)	addEdit(value);	
		// If no entry added, add one empty edit
		if (items.size() == 0 && !allowEmpty) addEdit("");
	}
	
	public void clear()	{
		items.clear();
		removeAllViews();
		// Empty not allowed, add one empty edit
		if (!allowEmpty) addEdit("");
	}
	
	public List<String> getValues()	{
		List<String> list = new ArrayList<String>();
		for(LinearLayout item : items)	{
			EditText et = (EditText)item.findViewById(R.id.edit_list_edit);
			String value = et.getText().toString();
			// Rows with empty text are skipped, so the result can be shorter than the row count;
			// whitespace-only text is kept.
			if (value.equals("") == false) list.add(value);
		}
		return list;
	}
	
	public String[] getValuesArray()	{
		List<String> returnList = getValues();
		return returnList.toArray(new String[returnList.size()]);
	}

}
