package app.player3;

public final class ActionRunner implements A4.a_2 {
    public final int $type;
    public final f5.q0_2 $resource;
    public final String $message;

    public ActionRunner(f5.q0_2 resource, String message, int type) {
        this.$type = type;
        this.$resource = resource;
        this.$message = message;
    }

    @Override
    public final Object invoke() {
        switch (this.$type) {
            case 0:
                this.$resource.A(this.$message);
                return n4.y_2.a;
            case 1:
                this.$resource.A(this.$message);
                return n4.y_2.a;
            default:
                this.$resource.F(this.$message);
                return n4.y_2.a;
        }
    }
}
