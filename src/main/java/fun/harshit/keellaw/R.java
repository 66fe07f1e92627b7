package fun.harshit.keellaw;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int ic_launcher_background = 2130968582;

    public static int ic_launcher_foreground = 2130968583;

    public static int ic_notification = 2130968584;

    private drawable() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131296256;

    public static int ic_launcher_round = 2131296257;

    private mipmap() {
    }
  }

  public static final class string {
    public static int app_name = 2131361793;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_KeelLaw = 2131427338;

    private style() {
    }
  }

  public static final class xml {
    public static int data_extraction_rules = 2131558400;

    private xml() {
    }
  }
}
