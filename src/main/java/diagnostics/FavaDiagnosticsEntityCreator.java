/*
 * Rebuilds a FavaDiagnosticsEntity from a Parcel in safe-parcel format by reading field headers up
 * to the object's end offset. It keeps field 1 as an int, field 2 as a string and field 3 as an
 * int, skips any other field id, and then builds the entity. newArray gives typed arrays for
 * Parcelable use.
 */
package diagnostics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;

public final class FavaDiagnosticsEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end offset bounds the loop, so reading stops at this object's data even
        // when the parcel holds more.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults: 0 for both ints and null for the
        // string.
        int thirdValue = 0;
        String stringValue = null;
        int firstValue = 0;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Field ids, not the order of fields, decide where each value goes, so fields can
            // arrive in any order; a repeated id overwrites the earlier value.
            switch(SafeParcelReader.getFieldId(header)) {
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 1:
                    firstValue = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    stringValue = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    thirdValue = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Checks that reading ended exactly at the end offset before the entity is built.
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, end);
        return new FavaDiagnosticsEntity(firstValue, stringValue, thirdValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FavaDiagnosticsEntity[size];
    }
}
