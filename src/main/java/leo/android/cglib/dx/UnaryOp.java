package leo.android.cglib.dx;

import com.android.dx.rop.code.Rop;
import com.android.dx.rop.code.Rops;

/**
 * The operand type comes from the manager's ropType.
 */
public enum UnaryOp {
    NOT {
        @Override
        Rop rop(BizVmManager<?> b) {
            return Rops.opNot(b.ropType);
        }
    },
    NEGATE {
        @Override
        Rop rop(BizVmManager<?> b) {
            return Rops.opNeg(b.ropType);
        }
    };

    abstract Rop rop(BizVmManager<?> b);
}
