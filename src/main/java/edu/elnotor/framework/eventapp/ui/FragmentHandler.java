/*
 * Shows one fragment at a time in the R.id.frame container of the hosting AppCompatActivity and
 * remembers each fragment by title. add appends the fragment to a list and its title to a
 * BackStack in the same call, so list position i holds the fragment whose title has index i in the
 * BackStack. Fragments are tagged "A" and "B" in turn, and adding one removes the fragment holding
 * the other tag.
 */
package edu.elnotor.framework.eventapp.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import edu.elnotor.framework.eventapp.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentHandler {

    public FragmentHandler(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        initBackStack();
        initFragmentList();
        initFragTags();
    }

    private void initBackStack() {
        backStack = new BackStack();
    }

    private void initFragmentList() {
        fragments = new ArrayList<>();
    }

    private void initFragTags() {
        // Starts with current tag "A", so the first getNextTag switches to "B" and the first add
        // looks for a previous fragment tagged "A".
        setFragTagsConfigA();
    }

    private void addToTop(Fragment fragment) {
        // Adding the new fragment and removing the old one are committed as two separate
        // transactions, with the add first.
        getSupportFragmentManager().beginTransaction().add(R.id.frame, fragment, getNextTag()).commit();
        removePreviousFrag();
    }

    /**
     * Nothing is removed when no fragment carries the previous tag, as on the first add.
     */
    private void removePreviousFrag() {
        Fragment previous = getPreviousFragment();
        if (previous != null)
            getSupportFragmentManager().beginTransaction().remove(previous).commit();
    }

    private Fragment getPreviousFragment() {
        return findFragmentByTag(getPreviousFragTag());
    }

    // Alternates between the two tags so the new fragment never reuses the previous one's tag
    private String getNextTag() {
        if (currentTag.equals(FRAG_TAG_A))
            setFragTagsConfigB();
        else
            setFragTagsConfigA();

        return currentTag;
    }

    private String getPreviousFragTag() {
        return previousTag;
    }

    private void setFragTagsConfigA() {
        previousTag = FRAG_TAG_B;
        currentTag  = FRAG_TAG_A;
    }

    private void setFragTagsConfigB() {
        previousTag = FRAG_TAG_A;
        currentTag  = FRAG_TAG_B;
    }

    private Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    private FragmentManager getSupportFragmentManager() {
        // The Context given to the constructor must be an AppCompatActivity, or this cast fails.
        return ((AppCompatActivity) context).getSupportFragmentManager();
    }

    /**
     * Interface
     */

    public void add(Fragment fragment, String title) {
        // A title already present is ignored, so a title never gets a second fragment; after
        // remove(title) it counts as absent and can be added again.
        if(!contains(title)) {
            addToFrags(fragment);
            pushToBackStack(title);
            addToTop(fragment);
        }
    }

    public void remove(String title) {
        // Nulls, rather than deletes, the list slot at the index BackStack.remove returns, so
        // later positions stay aligned with BackStack indexes.
        if(contains(title))
            removeFromFrags(backStack.remove(title));
    }

    /**
     * Data manipulation
     */

    private void addToFrags(Fragment fragment) {
        fragments.add(fragment);
    }

    private void removeFromFrags(int i) {
        fragments.set(i, null);
    }

    private Object pushToBackStack(String title) {
        return backStack.push(title);
    }

    /**
     * Data Helpers
     */

    private int getLastFragIndex() {
        return fragments.size() - 1;
    }

    public boolean contains(String title) {
        return backStack.contains(title);
    }

    /**
     * Data Members
     */

    private Context context;
    private BackStack backStack;
    private List<Fragment> fragments;

    private String previousTag;
    private String currentTag;

    private final static String FRAG_TAG_A = "A";
    private final static String FRAG_TAG_B = "B";

}
