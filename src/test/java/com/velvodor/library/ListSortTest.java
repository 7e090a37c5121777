/*
 * Checks ListSort, which sorts a list in place by calling a getter named as a string. A null or
 * "asc" order sorts ascending and "desc" sorts descending. Nulls come first ascending and last
 * descending, and an unknown getter leaves the list as it was.
 */
package com.velvodor.library;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ListSortTest {

    public static class Item {
        private final Integer age;
        private final String name;

        Item(Integer age, String name) {
            this.age = age;
            this.name = name;
        }

        public Integer getAge() {
            return age;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            // Gives "nullnull" when both fields are null, which the expected strings rely on.
            return name + age;
        }
    }

    private static List<Item> items() {
        // A mutable list, since Sort reorders it in place and one test adds to it; the two age-10
        // items let ties be checked.
        return new ArrayList<>(Arrays.asList(new Item(30, "b"), new Item(10, "c"), new Item(20, "a"), new Item(10, "d")));
    }

    @Test
    public void sortsByAnIntGetter() {
        List<Item> list = items();
        new ListSort<Item>().Sort(list, "getAge", null, true);
        assertEquals("[c10, d10, a20, b30]", list.toString());
        new ListSort<Item>().Sort(list, "getAge", "desc", true);
        // Ties keep their earlier order: c10 stays before d10 in both directions.
        assertEquals("[b30, a20, c10, d10]", list.toString());
    }

    @Test
    public void sortsByAStringGetter() {
        List<Item> list = items();
        new ListSort<Item>().Sort(list, "getName", "asc", false);
        assertEquals("[a20, b30, c10, d10]", list.toString());
        new ListSort<Item>().Sort(list, "getName", "desc", false);
        assertEquals("[d10, c10, b30, a20]", list.toString());
    }

    @Test
    public void aNullValueSortsFirst() {
        List<Item> list = items();
        list.add(new Item(null, null));
        new ListSort<Item>().Sort(list, "getAge", null, true);
        assertEquals("[nullnull, c10, d10, a20, b30]", list.toString());
        new ListSort<Item>().Sort(list, "getName", "desc", false);
        assertEquals("[d10, c10, b30, a20, nullnull]", list.toString());
    }

    @Test
    public void anUnknownGetterLeavesTheOrder() {
        List<Item> list = items();
        new ListSort<Item>().Sort(list, "getNothing", "desc", false);
        assertEquals("[b30, c10, a20, d10]", list.toString());
    }
}
