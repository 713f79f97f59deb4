/*
 * Maps NOT and NEGATE to the dx Rops for bitwise not and negation. The abstract, package-private
 * rop makes every constant supply its own mapping, and only code in this package can call it.
 */
package leo.android.cglib.dx;

import com.android.dx.rop.code.Rop;
import com.android.dx.rop.code.Rops;

/**
 * The operand type comes from the type's ropType.
 */
public enum UnaryOp {
    NOT {
        @Override
        Rop rop(TypeId<?> type) {
            return Rops.opNot(type.ropType);
        }
    },
    NEGATE {
        @Override
        Rop rop(TypeId<?> type) {
            return Rops.opNeg(type.ropType);
        }
    };

    abstract Rop rop(TypeId<?> type);
}
