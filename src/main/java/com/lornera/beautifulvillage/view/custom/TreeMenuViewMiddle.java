/*
 * A two-column area picker. init takes a flat list of Area records and makes the level-1 records
 * the groups in the left list. For each group, the records whose PARENT equals that group's CODE
 * go in the right list. Clicking a group refills the shared current-children lists behind the
 * right adapter. Clicking a child reports both names and both AREA_IDs to the OnSelectListener.
 * updateShowText preselects a group and child by name and needs init to have run first, because it
 * uses both adapters.
 */
package com.lornera.beautifulvillage.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.control.adapter.TreeMenuTextAdapter;
import com.lornera.beautifulvillage.domain.Area;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/*树形菜单双层*/
public class TreeMenuViewMiddle extends LinearLayout implements TreeMenuViewBaseAction{
	/**
	 * groups and parents are parallel by index: groups.get(i) is parents.get(i).getNAME().
	 */
	private ArrayList<String> groups = new ArrayList<String>();
	private ArrayList<Area> parents = new ArrayList<Area>();
	/**
	 * childrenItem and childrenItems hold, by the same index, the names and records of the group
	 * now shown. They are only cleared and refilled, never reassigned, because the right adapter
	 * is built from childrenItem.
	 */
	private LinkedList<String> childrenItem = new LinkedList<String>();
	/**
	 * children and childrens are keyed by group index 0 to groups.size()-1, one entry per group,
	 * and the entry is empty for a group with no children.
	 */
	private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();

	private LinkedList<Area> childrenItems = new LinkedList<Area>();
	private SparseArray<LinkedList<Area>> childrens = new SparseArray<LinkedList<Area>>();

	private ListView regionListView,plateListView;
	private TreeMenuTextAdapter earaListViewAdapter, plateListViewAdapter;
	/**
	 * Both indices start at 0, so init preselects the first group and that group's first child.
	 */
	private int tEaraPosition = 0;
	private int tBlockPosition = 0;
	private String showString = "不限";
	Context context;

	public TreeMenuViewMiddle(Context context){
		super(context);
        this.context = context;
	}

	public TreeMenuViewMiddle(Context context, AttributeSet attrs){
		super(context,attrs);
        this.context = context;
	}
	
	/**
	 * Does nothing if either argument is null. The group match is exact. If no group matches, the
	 * child search runs on whichever group's children are already showing.
	 */
	public void updateShowText(String showArea,String showBlock){
		if(showArea!=null&&showBlock!=null){
            for(int i=0;i<this.groups.size();i++){
				if(this.groups.get(i).equals(showArea)){
					earaListViewAdapter.setSelectedPosition(i);

					childrenItem.clear();
					childrenItems.clear();
					// This holds for every group index after init, since children gets exactly one
					// entry per group.
					if(i<this.children.size()){
						childrenItem.addAll(this.children.get(i));
						childrenItems.addAll(this.childrens.get(i));
					}
					tEaraPosition =i;
					// Also moves provicePosition, so a later child click reports this group.
					provicePosition = i;
					break;
				}
			}

			for(int childIndex=0;childIndex<childrenItem.size();childIndex++){
				// The literal 不限 is removed before comparing, and showBlock is trimmed. For
				// example, a child named 不限 becomes "" and matches a showBlock of " ".
				String tempItem = childrenItem.get(childIndex).replace("不限", "");
				if(tempItem.equals(showBlock.trim())){
					plateListViewAdapter.setSelectedPosition(childIndex);
					tBlockPosition = childIndex;
					break;
				}
			}
			setDefaultSelect();
		}
	}

	/**
	 * Inflates the two-list layout into this view and builds the group structure. groups, parents
	 * and both maps are appended to without being cleared.
	 */
	public void init(List<Area> beans){
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.treemenu_view_region, this, true);
		
		regionListView = (ListView) findViewById(R.id.listView);
		plateListView = (ListView) findViewById(R.id.listView2);

		setBackgroundColor(getResources().getColor(R.color.white));
		
		// Level-1 records become groups in the order they appear in the input.
		for(int i=0;i<beans.size();i++){
			//城区
			if(beans.get(i).getLEVEL() == 1){
				groups.add(beans.get(i).getNAME());
				parents.add(beans.get(i));
			}
		}
		// Scans every record once per group. A record whose PARENT is null makes the equals call
		// throw.
		for(int groupIndex = 0; groupIndex < groups.size(); groupIndex++){
			LinkedList<String> tItem = new LinkedList<String>();
			LinkedList<Area> childArea = new LinkedList<Area>();
			for(int beanIndex=0;beanIndex<beans.size();beanIndex++){
				if(beans.get(beanIndex).getPARENT().equals(parents.get(groupIndex).getCODE())){
					tItem.add(beans.get(beanIndex).getNAME());
					childArea.add(beans.get(beanIndex));
				}
			}
			children.put(groupIndex, tItem);
			childrens.put(groupIndex, childArea);
		}

		earaListViewAdapter = new TreeMenuTextAdapter(context, groups, R.drawable.choose_item_selected,R.drawable.choose_eara_item_selector);
		earaListViewAdapter.setTextSize(17);
		earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
		regionListView.setAdapter(earaListViewAdapter);
		earaListViewAdapter.setOnItemClickListener(new TreeMenuTextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Only provicePosition changes here. tEaraPosition keeps its initial or
				// updateShowText value.
				if(position<children.size()){
					provicePosition = position;
					childrenItem.clear();
					childrenItems.clear();
					childrenItem.addAll(children.get(position));
					childrenItems.addAll(childrens.get(position));
					plateListViewAdapter.notifyDataSetChanged();
				}
			}
		});

		// Loads the initial group's children before the right adapter is built, so it opens with
		// that group's children.
		if(tEaraPosition<children.size()){
			childrenItem.addAll(children.get(tEaraPosition));
			childrenItems.addAll(childrens.get(tEaraPosition));
		}

		plateListViewAdapter = new TreeMenuTextAdapter(context,childrenItem, R.drawable.choose_plate_item_selector,R.drawable.choose_plate_item_selector);
		plateListViewAdapter.setTextSize(15);
		plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
		plateListView.setAdapter(plateListViewAdapter);
		plateListViewAdapter.setOnItemClickListener(new TreeMenuTextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
                // Here showString keeps the raw child name, including any 不限. init strips it.
                showString = childrenItem.get(position);
				if (mOnSelectListener != null) {
					// provicePosition selects the group record from parents, and position indexes
					// childrenItems, which runs parallel to the clicked childrenItem row.
					mOnSelectListener.getValue(parents.get(provicePosition).getNAME(), childrenItems.get(position).getNAME(),parents.get(provicePosition).getAREA_ID(),childrenItems.get(position).getAREA_ID());
				}
			}
		});
		// Guards against an initial group that has no children.
		if(tBlockPosition<childrenItem.size())
			showString = childrenItem.get(tBlockPosition);
		if(showString.contains("不限"))
			showString = showString.replace("不限", "");

		setDefaultSelect();
	}

    /**
     * provicePosition is the index into parents of the group whose children are showing. It is set
     * by a group click or by updateShowText.
     */
    private OnSelectListener mOnSelectListener;
    private int provicePosition = 0;
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void getValue(String area,String block, int areaId, int blockId);
    }

    public void setDefaultSelect() {
    }
    public String getShowText(){
        return showString;
    }

    public void show(){
        
    }
    
    public void hide(){
        
    }
}
