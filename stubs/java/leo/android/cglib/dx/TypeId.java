package leo.android.cglib.dx;

import com.android.dx.rop.type.Type;

/**
 * Stand-in of CGLib for Android's type handle (see README): the dx type that an operation works
 * on, as this package's enums use it (UnaryOp picks its dx operation from it).
 */
public final class TypeId<T> {

    Type ropType;
}
