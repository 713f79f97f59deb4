package diagnostics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;

public final class FavaDiagnosticsEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.F(parcel);
        // A field absent from the parcel keeps its default here: 0, null or 0.
        int thirdValue = 0;
        String stringValue = null;
        int firstValue = 0;
        // Fields are read until the position reaches end, so their order in the parcel does not
        // matter.
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.y(parcel);
            switch(SafeParcelReader.u(header)) {
                // Any field id other than 1 to 3 takes this branch and is not stored.
                default:
                    SafeParcelReader.E(parcel, header);
                    break;
                case 1:
                    firstValue = SafeParcelReader.A(parcel, header);
                    break;
                case 2:
                    stringValue = SafeParcelReader.o(parcel, header);
                    break;
                case 3:
                    thirdValue = SafeParcelReader.A(parcel, header);
            }
        }
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.t(parcel, end);
        // Argument order is field ids 1, 2, 3.
        return new FavaDiagnosticsEntity(firstValue, stringValue, thirdValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FavaDiagnosticsEntity[size];
    }
}
