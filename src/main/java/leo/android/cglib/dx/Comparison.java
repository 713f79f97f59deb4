/*
 * Six comparison kinds, each mapped to the matching conditional-branch Rop from the dx Rops
 * factory for the given operand types. For example, GE with a list of two int types returns
 * Rops.opIfGe for that list. The mapping method is package-private, so only code in this package
 * can request it.
 */
package leo.android.cglib.dx;

import com.android.dx.rop.code.Rop;
import com.android.dx.rop.code.Rops;
import com.android.dx.rop.type.TypeList;

public enum Comparison {
    LT {
        @Override
        Rop rop(TypeList types) {
            return Rops.opIfLt(types);
        }
    },
    LE {
        @Override
        Rop rop(TypeList types) {
            return Rops.opIfLe(types);
        }
    },
    EQ {
        @Override
        Rop rop(TypeList types) {
            return Rops.opIfEq(types);
        }
    },
    GE {
        @Override
        Rop rop(TypeList types) {
            return Rops.opIfGe(types);
        }
    },
    GT {
        @Override
        Rop rop(TypeList types) {
            return Rops.opIfGt(types);
        }
    },
    NE {
        @Override
        Rop rop(TypeList types) {
            return Rops.opIfNe(types);
        }
    };

    /**
     * Each constant overrides this with its own Rops factory call, passing the TypeList through
     * unchanged.
     */
    abstract Rop rop(TypeList types);
}
