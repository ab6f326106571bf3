package t1;

/** Stand-in (stubs/) for the ad SDK's initialization callback type; there is no ad server here. */
public interface b_2 {
}
