/*
 * Records the order in which titled screens are visited. Each new title is appended once to a
 * list, and its list index is pushed on an integer stack; revisiting a title pushes its existing
 * index again. Removing a title nulls its slot rather than deleting it, so every index already on
 * the stack still points at the same slot, and pop skips indexes whose slot was nulled.
 */
package edu.elnotor.framework.eventapp.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class BackStack {

    public BackStack() {
        init();
    }

    private void init() {
        initStringsList();
        initStack();
    }

    private void initStringsList() {
        strings = new ArrayList<>();
    }

    private void initStack() {
        stack = new Stack<>();
    }

    /**
     * Private Helper Methods
     */

    private void addToStrings(Object string) {
        strings.add((String) string);
    }

    private Object pushTopItem() {
        // The index pushed is that of the string just appended, since an appended string is always
        // last in the list.
        return stack.push(lastIndex());
    }

    private Object pushToStack(Integer i) {
        return stack.push(i);
    }

    private Object addAndPush(Object string) {
        addToStrings(string);
        return pushTopItem();
    }

    private boolean stringIsNullAt(int i) {
        return strings.get(i) == null;
    }

    /**
     * Public Helper Methods
     */

    public int indexOf(Object string) {
        return strings.indexOf(string);
    }

    public int lastIndex() {
        return strings.size() - 1;
    }

    public boolean contains(Object string) {
        return strings.contains(string);
    }

    /**
     * Interface
     */

    public int remove(String string) {
        int index = indexOf(string);
        strings.set(index, null);
        return index;
    }

    /**
     * Returns the last list index, which equals the pushed string's index only when the string was
     * new.
     */
    public int push(Object string) {
        if (!contains(string))
            addAndPush(string);
        else
            pushToStack(indexOf(string));
        return lastIndex();
    }

    // Skips entries whose string has been removed
    public int pop() {
        // Recurses past removed slots: with the stack holding [0, 2] and slot 2 nulled, the first
        // call pops 2, finds it null and returns 0.
        int top = stack.pop();
        return stringIsNullAt(top) ? pop() : top;
    }

    List<String>    strings;
    Stack<Integer>  stack;
}
