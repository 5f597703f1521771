// A stand-in for LitePal's model base class (org.litepal.crud.LitePalSupport), written for this
// project: save() adds the model as a new row of its class's table (see org.litepal.LitePal).
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    public boolean save() {
        // The model isn't given the new row's id, unlike the library.
        return LitePal.insert(this) != -1;
    }
}
