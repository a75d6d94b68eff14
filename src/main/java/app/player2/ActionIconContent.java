package app.player2;

import app.home.ColorPalette;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws one fixed icon or text line, chosen by the mode number. Only modes 0 to 18 have cases of
 * their own.
 */
public final class ActionIconContent implements Function2 {
    public static final ActionIconContent bulletSeparatorContent = new ActionIconContent(9);
    public static final ActionIconContent clearButtonContent = new ActionIconContent(18);
    public static final ActionIconContent codeTemplateContent = new ActionIconContent(17);
    public static final ActionIconContent deleteButtonContent = new ActionIconContent(5);
    public static final ActionIconContent downloadSettingsContent = new ActionIconContent(0);
    /**
     * Mode 19 has no case, so it falls to default and never draws anything.
     */
    public static final ActionIconContent emptyContent = new ActionIconContent(19);
    public static final ActionIconContent alveNexWarningContent = new ActionIconContent(1);
    public static final ActionIconContent fsDownloadLabelContent = new ActionIconContent(7);
    public static final ActionIconContent listNameContent = new ActionIconContent(8);
    public static final ActionIconContent messageRoomContent = new ActionIconContent(12);
    public static final ActionIconContent partyCodeContent = new ActionIconContent(10);
    public static final ActionIconContent pauseButtonContent = new ActionIconContent(3);
    public static final ActionIconContent playButtonContent = new ActionIconContent(2);
    public static final ActionIconContent redeemKeyContent = new ActionIconContent(6);
    public static final ActionIconContent resumeButtonContent = new ActionIconContent(4);
    public static final ActionIconContent sendButtonContent = new ActionIconContent(13);
    public static final ActionIconContent sixDigitCodeContent = new ActionIconContent(14);
    public static final ActionIconContent syncWarningContent = new ActionIconContent(16);
    public static final ActionIconContent unlinkPhoneContent = new ActionIconContent(15);
    public static final ActionIconContent yourNameContent = new ActionIconContent(11);
    /**
     * Any mode outside 0 to 18 behaves like emptyContent: it runs only the skip check.
     */
    public final int StateMachine;

    public ActionIconContent(int stateMachine) {
        this.StateMachine = stateMachine;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both arguments are cast without a check. A composer of another type, or a second
        // argument that is not a Number, throws ClassCastException.
        O.q_2 composer = (O.q_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        switch (this.StateMachine) {
            case 0:
                // Every case repeats this check before drawing. When the low two bits of changed
                // equal 2 and composer.H() returns true, W() runs instead of drawing. For example,
                // changed 6 (binary 110) has low bits 2 and can skip, while 7 has low bits 3 and
                // always draws.
                if ((changed & 3) == 2 && composer.H()) {
                    composer.W();
                } else {
                    // Rounded settings icon, built once and cached
                    n0.f_2 settingsIcon = C4.a_2.j;
                    // The vector is built only while the static field is still null. After the
                    // first build, every later call from any instance reuses the stored vector.
                    if (settingsIcon == null) {
                        // The builder takes the name, then a 24 by 24 size and viewport. The
                        // eighth argument is false here; only the AutoMirrored send icon passes
                        // true.
                        n0.e_2 builder = new n0.e_2("Rounded.Settings", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int defaultFillType = n0.G_2.a;
                        h0.V_2 fill = new h0.V_2(h0.u_2.b);
                        // The outline is two runs of segments, each ended by j(). The second run
                        // starts from (12.04, 15.5) in the same 24-unit box.
                        d2.c_2 path = A0.Z_2.d(19.5F, 12.0F);
                        path.l(0.0F, -0.23F, -0.01F, -0.45F, -0.03F, -0.68F);
                        path.q(1.86F, -1.41F);
                        path.l(0.4F, -0.3F, 0.51F, -0.86F, 0.26F, -1.3F);
                        path.q(-1.87F, -3.23F);
                        path.l(-0.25F, -0.44F, -0.79F, -0.62F, -1.25F, -0.42F);
                        path.q(-2.15F, 0.91F);
                        path.l(-0.37F, -0.26F, -0.76F, -0.49F, -1.17F, -0.68F);
                        path.q(-0.29F, -2.31F);
                        path.k(14.8F, 2.38F, 14.37F, 2.0F, 13.87F, 2.0F);
                        path.o(-3.73F);
                        path.k(9.63F, 2.0F, 9.2F, 2.38F, 9.14F, 2.88F);
                        path.p(8.85F, 5.19F);
                        path.l(-0.41F, 0.19F, -0.8F, 0.42F, -1.17F, 0.68F);
                        path.p(5.53F, 4.96F);
                        path.l(-0.46F, -0.2F, -1.0F, -0.02F, -1.25F, 0.42F);
                        path.p(2.41F, 8.62F);
                        path.l(-0.25F, 0.44F, -0.14F, 0.99F, 0.26F, 1.3F);
                        path.q(1.86F, 1.41F);
                        path.k(4.51F, 11.55F, 4.5F, 11.77F, 4.5F, 12.0F);
                        path.t(0.01F, 0.45F, 0.03F, 0.68F);
                        path.q(-1.86F, 1.41F);
                        path.l(-0.4F, 0.3F, -0.51F, 0.86F, -0.26F, 1.3F);
                        path.q(1.87F, 3.23F);
                        path.l(0.25F, 0.44F, 0.79F, 0.62F, 1.25F, 0.42F);
                        path.q(2.15F, -0.91F);
                        path.l(0.37F, 0.26F, 0.76F, 0.49F, 1.17F, 0.68F);
                        path.q(0.29F, 2.31F);
                        path.k(9.2F, 21.62F, 9.63F, 22.0F, 10.13F, 22.0F);
                        path.o(3.73F);
                        path.l(0.5F, 0.0F, 0.93F, -0.38F, 0.99F, -0.88F);
                        path.q(0.29F, -2.31F);
                        path.l(0.41F, -0.19F, 0.8F, -0.42F, 1.17F, -0.68F);
                        path.q(2.15F, 0.91F);
                        path.l(0.46F, 0.2F, 1.0F, 0.02F, 1.25F, -0.42F);
                        path.q(1.87F, -3.23F);
                        path.l(0.25F, -0.44F, 0.14F, -0.99F, -0.26F, -1.3F);
                        path.q(-1.86F, -1.41F);
                        path.k(19.49F, 12.45F, 19.5F, 12.23F, 19.5F, 12.0F);
                        path.j();
                        path.r(12.04F, 15.5F);
                        path.l(-1.93F, 0.0F, -3.5F, -1.57F, -3.5F, -3.5F);
                        path.t(1.57F, -3.5F, 3.5F, -3.5F);
                        path.t(3.5F, 1.57F, 3.5F, 3.5F);
                        path.s(13.97F, 15.5F, 12.04F, 15.5F);
                        path.j();
                        n0.e_2.a(builder, path.s, fill);
                        // Storing and using the vector in one assignment means the cache and this
                        // draw share the same object.
                        settingsIcon = C4.a_2.j = builder.b();
                    }
                    // This icon is drawn in secondaryColor. Play, pause and resume use white, and
                    // delete uses deleteColor.
                    L.X_2.a(settingsIcon, "Download settings", null, ColorTokens.secondaryColor, composer, 3120, 4);
                }
                return Unit.INSTANCE;
            case 1:
                if ((changed & 3) == 2 && composer.H()) {
                    composer.W();
                } else {
                    // The text cases pass only their string and leave every other argument at its
                    // default value.
                    L.e2_2.b("Won't play in AlveNex", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 2:
                if ((changed & 3) == 2 && composer.H()) {
                    composer.W();
                } else {
                    L.X_2.a(android.support.v4.media.session.b_2.s(), "Play", null, ColorPalette.white, composer, 3120, 4);
                }
                return Unit.INSTANCE;
            case 3:
                if ((changed & 3) == 2 && composer.H()) {
                    composer.W();
                } else {
                    L.X_2.a(K3.a_2.F(), "Pause", null, ColorPalette.white, composer, 3120, 4);
                }
                return Unit.INSTANCE;
            case 4:
                if ((changed & 3) == 2 && composer.H()) {
                    composer.W();
                } else {
                    // Rounded refresh icon, built once and cached
                    n0.f_2 refreshIcon = r0.c_2.f;
                    // The cache rule is the same as for the settings icon, with r0.c_2.f as the
                    // field.
                    if (refreshIcon == null) {
                        n0.e_2 builder = new n0.e_2("Rounded.Refresh", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int defaultFillType = n0.G_2.a;
                        h0.V_2 fill = new h0.V_2(h0.u_2.b);
                        d2.c_2 path = A0.Z_2.d(17.65F, 6.35F);
                        path.l(-1.63F, -1.63F, -3.94F, -2.57F, -6.48F, -2.31F);
                        path.l(-3.67F, 0.37F, -6.69F, 3.35F, -7.1F, 7.02F);
                        path.k(3.52F, 15.91F, 7.27F, 20.0F, 12.0F, 20.0F);
                        path.l(3.19F, 0.0F, 5.93F, -1.87F, 7.21F, -4.56F);
                        path.l(0.32F, -0.67F, -0.16F, -1.44F, -0.9F, -1.44F);
                        path.l(-0.37F, 0.0F, -0.72F, 0.2F, -0.88F, 0.53F);
                        path.l(-1.13F, 2.43F, -3.84F, 3.97F, -6.8F, 3.31F);
                        path.l(-2.22F, -0.49F, -4.01F, -2.3F, -4.48F, -4.52F);
                        path.k(5.31F, 9.44F, 8.26F, 6.0F, 12.0F, 6.0F);
                        path.l(1.66F, 0.0F, 3.14F, 0.69F, 4.22F, 1.78F);
                        path.q(-1.51F, 1.51F);
                        path.l(-0.63F, 0.63F, -0.19F, 1.71F, 0.7F, 1.71F);
                        path.n(19.0F);
                        path.l(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                        path.v(6.41F);
                        path.l(0.0F, -0.89F, -1.08F, -1.34F, -1.71F, -0.71F);
                        path.q(-0.64F, 0.65F);
                        path.j();
                        n0.e_2.a(builder, path.s, fill);
                        refreshIcon = builder.b();
                        r0.c_2.f = refreshIcon;
                    }
                    // The "Resume" description is paired with the refresh-shaped icon built above.
                    L.X_2.a(refreshIcon, "Resume", null, ColorPalette.white, composer, 3120, 4);
                }
                return Unit.INSTANCE;
            case 5:
                if ((changed & 3) == 2 && composer.H()) {
                    composer.W();
                } else {
                    // Rounded delete icon, built once and cached
                    n0.f_2 deleteIcon = a.a_2.v;
                    // The cache rule is the same as above, with a.a_2.v as the field.
                    if (deleteIcon == null) {
                        n0.e_2 builder = new n0.e_2("Rounded.Delete", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int defaultFillType = n0.G_2.a;
                        h0.V_2 fill = new h0.V_2(h0.u_2.b);
                        d2.c_2 path = A0.Z_2.d(6.0F, 19.0F);
                        path.l(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.o(8.0F);
                        path.l(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.v(9.0F);
                        path.l(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        path.n(8.0F);
                        path.l(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        path.w(10.0F);
                        path.j();
                        path.r(18.0F, 4.0F);
                        path.o(-2.5F);
                        path.q(-0.71F, -0.71F);
                        path.l(-0.18F, -0.18F, -0.44F, -0.29F, -0.7F, -0.29F);
                        path.n(9.91F);
                        path.l(-0.26F, 0.0F, -0.52F, 0.11F, -0.7F, 0.29F);
                        path.p(8.5F, 4.0F);
                        path.n(6.0F);
                        path.l(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                        path.t(0.45F, 1.0F, 1.0F, 1.0F);
                        path.o(12.0F);
                        path.l(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                        path.t(-0.45F, -1.0F, -1.0F, -1.0F);
                        path.j();
                        n0.e_2.a(builder, path.s, fill);
                        deleteIcon = builder.b();
                        a.a_2.v = deleteIcon;
                    }
                    // Only the delete icon uses deleteColor.
                    L.X_2.a(deleteIcon, "Delete", null, ColorTokens.deleteColor, composer, 3120, 4);
                }
                return Unit.INSTANCE;
            case 6:
                if ((changed & 3) == 2 && composer.H()) {
                    composer.W();
                } else {
                    L.e2_2.b("Redeem a download key", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 7:
                if ((changed & 3) == 2 && composer.H()) {
                    composer.W();
                } else {
                    // The label is shown exactly as written, trailing ellipsis included.
                    L.e2_2.b("fs_dl_…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 8:
                if ((changed & 3) == 2 && composer.H()) {
                    composer.W();
                } else {
                    L.e2_2.b("List name", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 9:
                if ((changed & 3) == 2 && composer.H()) {
                    composer.W();
                } else {
                    // Only this text passes its own color and size, so its trailing arguments
                    // differ from the other text cases. It places two spaces on each side of the
                    // bullet.
                    L.e2_2.b("  •  ", null, h0.N_2.c(1509949439), s5.d_2.s0(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058);
                }
                return Unit.INSTANCE;
            case 10:
                if ((changed & 3) == 2 && composer.H()) {
                    composer.W();
                } else {
                    L.e2_2.b("Party code", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 11:
                if ((changed & 3) == 2 && composer.H()) {
                    composer.W();
                } else {
                    L.e2_2.b("Your name", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 12:
                if ((changed & 3) == 2 && composer.H()) {
                    composer.W();
                } else {
                    L.e2_2.b("Message the room", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 13:
                if ((changed & 3) == 2 && composer.H()) {
                    composer.W();
                } else {
                    // Auto-mirrored rounded send icon, built once and cached
                    n0.f_2 sendIcon = C4.a_2.d;
                    if (sendIcon == null) {
                        // The eighth argument is true only here, which matches the AutoMirrored
                        // name.
                        n0.e_2 builder = new n0.e_2("AutoMirrored.Rounded.Send", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                        int defaultFillType = n0.G_2.a;
                        h0.V_2 fill = new h0.V_2(h0.u_2.b);
                        // Unlike the other icons, this path is made directly with d2.c_2(2). Its
                        // first point comes from the r call that follows.
                        d2.c_2 path = new d2.c_2(2);
                        path.r(3.4F, 20.4F);
                        path.q(17.45F, -7.48F);
                        path.l(0.81F, -0.35F, 0.81F, -1.49F, 0.0F, -1.84F);
                        path.p(3.4F, 3.6F);
                        path.l(-0.66F, -0.29F, -1.39F, 0.2F, -1.39F, 0.91F);
                        path.p(2.0F, 9.12F);
                        path.l(0.0F, 0.5F, 0.37F, 0.93F, 0.87F, 0.99F);
                        path.p(17.0F, 12.0F);
                        path.p(2.87F, 13.88F);
                        path.l(-0.5F, 0.07F, -0.87F, 0.5F, -0.87F, 1.0F);
                        path.q(0.01F, 4.61F);
                        path.l(0.0F, 0.71F, 0.73F, 1.2F, 1.39F, 0.91F);
                        path.j();
                        n0.e_2.a(builder, path.s, fill);
                        sendIcon = C4.a_2.d = builder.b();
                    }
                    L.X_2.a(sendIcon, "Send", null, h0.u_2.c, composer, 3120, 4);
                }
                return Unit.INSTANCE;
            case 14:
                if ((changed & 3) == 2 && composer.H()) {
                    composer.W();
                } else {
                    L.e2_2.b("6-digit code", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 15:
                if ((changed & 3) == 2 && composer.H()) {
                    composer.W();
                } else {
                    L.e2_2.b("Unlink this phone?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 16:
                if ((changed & 3) == 2 && composer.H()) {
                    composer.W();
                } else {
                    // This is the only long text here, and it is drawn in secondaryColor.
                    L.e2_2.b("Your lists stay on your other devices. This phone stops syncing until you link it again.", null, ColorTokens.secondaryColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066);
                }
                return Unit.INSTANCE;
            case 17:
                if ((changed & 3) == 2 && composer.H()) {
                    composer.W();
                } else {
                    // This template has four groups of five and a last group of six: 5+5+5+5+6 =
                    // 26 characters plus 4 hyphens, 30 in all.
                    L.e2_2.b("XXXXX-XXXXX-XXXXX-XXXXX-XXXXXX", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 18:
                if ((changed & 3) == 2 && composer.H()) {
                    composer.W();
                } else {
                    // Rounded close icon, built once and cached
                    n0.f_2 closeIcon = C4.a_2.f;
                    // The cache rule is the same as above, with C4.a_2.f as the field.
                    if (closeIcon == null) {
                        n0.e_2 builder = new n0.e_2("Rounded.Close", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int defaultFillType = n0.G_2.a;
                        h0.V_2 fill = new h0.V_2(h0.u_2.b);
                        d2.c_2 path = A0.Z_2.d(18.3F, 5.71F);
                        path.l(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                        path.p(12.0F, 10.59F);
                        path.p(7.11F, 5.7F);
                        path.l(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                        path.l(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                        path.p(10.59F, 12.0F);
                        path.p(5.7F, 16.89F);
                        path.l(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                        path.l(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                        path.p(12.0F, 13.41F);
                        path.q(4.89F, 4.89F);
                        path.l(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                        path.l(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
                        path.p(13.41F, 12.0F);
                        path.q(4.89F, -4.89F);
                        path.l(0.38F, -0.38F, 0.38F, -1.02F, 0.0F, -1.4F);
                        path.j();
                        n0.e_2.a(builder, path.s, fill);
                        closeIcon = builder.b();
                        C4.a_2.f = closeIcon;
                    }
                    // The color argument is 0L, unlike the named colors the other icons pass, and
                    // the two trailing ints differ too.
                    L.X_2.a(closeIcon, "Clear", null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            default:
                if ((changed & 3) == 2 && composer.H()) {
                    composer.W();
                }
                return Unit.INSTANCE;
        }
    }
}
