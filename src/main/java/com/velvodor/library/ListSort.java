/*
 * Sorts a list in place by the value each element returns from a public no-argument getter named
 * by the caller. Values compare as integers or as text, ascending or descending. The getter is
 * looked up by reflection on every comparison, and any lookup or call failure makes that pair
 * compare as equal.
 */
package com.velvodor.library;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class ListSort<T> {
    // A null value counts as the lowest: as "" for text and as Integer.MIN_VALUE for numbers.
    private static int toInt(Object value) {
        return value == null ? Integer.MIN_VALUE : (Integer) value;
    }

    // Sorts the list by the value returned from the named getter
    public void Sort(List<T> list, final String method, final String sort,final Boolean isInt) {

		Collections.sort(list, new Comparator<T>() {

			@Override
			public int compare(T a, T b) {
				int ret = 0;
				int a1,b1;
				String a2,b2;
				if(isInt){
				try {
					Method m1 = a.getClass().getMethod(method);
					Method m2 = b.getClass().getMethod(method);
					if (sort != null && "desc".equals(sort)) {// 倒序
						a1=toInt(m1.invoke(a));
						b1=toInt(m1.invoke(b));
						// Descending example: for values 3 and 7, b1 > a1 returns 1, so 7 comes
						// before 3. The explicit comparisons avoid the overflow that subtraction
						// would hit with Integer.MIN_VALUE.
						if(b1 > a1){
							ret = 1;
						}else if(b1==a1){
							ret = 0;
						}else {
							ret = -1;
						}
					} else {// 正序
						a1=toInt(m1.invoke(a));
						b1=toInt(m1.invoke(b));
						if(a1 > b1){
							ret = 1;
						}else if(a1==b1){
							ret = 0;
						}else {
							ret = -1;
						}
					}
				} catch (NoSuchMethodException ne) {

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				}else{
					try {
						Method m1 = a.getClass().getMethod(method);
						Method m2 = b.getClass().getMethod(method);
						if (sort != null && "desc".equals(sort)) {// 倒序
							a2=Objects.toString(m1.invoke(a), "");
							b2=Objects.toString(m2.invoke(b), "");
							ret = b2.compareTo(a2);
						} else {// 正序
							a2=Objects.toString(m1.invoke(a), "");
							b2=Objects.toString(m2.invoke(b), "");
							ret=a2.compareTo(b2);
						}
					} catch (NoSuchMethodException ne) {

					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
				// When ret stays 0 after a failure, the stable Collections.sort keeps the affected
				// elements in their original order.
				return ret;
			}

		});
	}
}
