/*
 * Parser contract that reads an object, optionally at a position, into a T, using Bundle extras
 * and a default.
 */
package com.sollario.reader_sdk.component.parser;

import android.os.Bundle;

public interface IParser<T> {
    void readExtras();
    Bundle getExtras();
    void setDefault(T element);
    void setExtras(Bundle extras);
    T parse(Object obj);
    T parse(Object obj, int pos);
}
