/*
 * Base for the adapters that supply MyViewPager's pages. Subclasses give the page count and
 * isViewFromObject, and override one form of instantiateItem and destroyItem. The ViewGroup forms
 * cast the container and call the View forms, which throw unless overridden, so overriding either
 * form works. Registered observers, such as PagerDataObserver, are told of changes through
 * notifyDataSetChanged.
 */
package com.example.justdo;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base class for adapters that supply the pages of a pager.
 */
public abstract class PagerAdapter {
    public abstract int getCount();
    public Object instantiateItem(View collection, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(View parent, int position, Object object){
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }
    public abstract boolean isViewFromObject(
            View view, Object object);
    /**
     * Each adapter keeps its own observer list; DataSetObservable throws if the same observer is
     * registered twice.
     */
    private DataSetObservable observable = new DataSetObservable();

    public void registerDataSetObserver(DataSetObserver observer){
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer){
        observable.unregisterObserver(observer);
    }

    /**
     * Tells the registered pagers that the data changed.
     */
    public void notifyDataSetChanged(){
        observable.notifyChanged();
    }

    /**
     * Returns POSITION_UNCHANGED for every object unless overridden.
     */
    public int getItemPosition(Object object){
        return MyViewPager.POSITION_UNCHANGED;
    }

    /**
     * A width of 1.0 means each page spans the full pager width.
     */
    public float getPageWidth(int position){
        return 1.f;
    }

    public Object instantiateItem(ViewGroup container, int position){
        return instantiateItem((View) container, position);
    }

    /**
     * The update and primary-item hooks do nothing by default; subclasses override them when they
     * need these calls.
     */
    public void setPrimaryItem(View container, int position, Object object){

    }

    public void startUpdate(View container){

    }

    public void finishUpdate(View container){

    }

    public void setPrimaryItem(ViewGroup container, int position, Object object){
        setPrimaryItem((View) container, position, object);
    }

    public void startUpdate(ViewGroup container){
        startUpdate((View) container);
    }

    public void finishUpdate(ViewGroup container){
        finishUpdate((View) container);
    }

    public void destroyItem(ViewGroup container, int position, Object object){
        destroyItem((View) container, position, object);
    }

    /**
     * null means the adapter has no state to keep, and restoreState ignores whatever it receives.
     */
    public Parcelable saveState(){
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader){

    }

}
