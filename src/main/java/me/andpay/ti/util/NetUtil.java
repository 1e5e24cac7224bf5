/*
 * Serves two jobs. It decides whether a throwable is a connection failure through one static
 * checker chain, which is seeded with the JDK checker and extended by registration. It also picks
 * a local address. The chain tests each throwable in a cause chain against every checker. Address
 * lookup prefers a site-local non-loopback address, then the first other non-loopback address,
 * then InetAddress.getLocalHost.
 */
package me.andpay.ti.util;

import java.net.ConnectException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetUtil {
  /**
   * Shared by every caller for the life of the class; registered checkers are never removed.
   */
  private static final ConnectExceptionCheckerChain CHECKER_CHAIN = new ConnectExceptionCheckerChain();

  static {
    CHECKER_CHAIN.addCheckers(new JDKConnectExceptionChecker());
  }

  public static boolean isConnectException(Throwable e) {
    return CHECKER_CHAIN.isConnectException(e);
  }

  public static void registerConnectExceptionChecker(ConnectExceptionChecker checker) {
    // A null checker is ignored, but adding past the chain's limit still throws.
    if (checker != null) {
      CHECKER_CHAIN.addCheckers(checker);
    }
  }

  public static String getLocalAddress() {
    return getLocalAddress(false);
  }

  public static String getLocalAddress(boolean ipv4Only) {
    InetAddress inetAddr = getLocalInetAddress(ipv4Only);
    // Null when no address was found or the lookup failed.
    return inetAddr != null ? inetAddr.getHostAddress() : null;
  }

  public static InetAddress getLocalInetAddress() {
    return getLocalInetAddress(false);
  }

  /**
   * 尝试获取本地地址，回环地址将被跳过
   */
  public static InetAddress getLocalInetAddress(boolean ipv4Only) {
    try {
      InetAddress candidateAddr = null;
      for (Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces(); ifaces
          .hasMoreElements(); ) {
        NetworkInterface iface = ifaces.nextElement();
        for (Enumeration<InetAddress> inetAddrs = iface.getInetAddresses(); inetAddrs
            .hasMoreElements(); ) {
          InetAddress inetAddr = inetAddrs.nextElement();
          // Loopback addresses are never picked, and with ipv4Only IPv6 addresses are also
          // skipped.
          if (!inetAddr.isLoopbackAddress()) {
            if (ipv4Only && !(inetAddr instanceof Inet4Address)) {
              continue;
            }
            // The first site-local address in enumeration order, such as 192.168.x.x, wins at once
            // over any candidate.
            if (inetAddr.isSiteLocalAddress()) {
              // 找到非回环的站点本地地址，直接返回
              return inetAddr;
            } else if (candidateAddr == null) {
              // 记下第一个非回环地址作为候选项
              candidateAddr = inetAddr;
            }
          }
        }
      }

      // 没有站点本地地址时使用候选地址
      if (candidateAddr != null) {
        return candidateAddr;
      }

      // 回退到JDK提供的本机地址
      InetAddress jdkSuppliedAddr = InetAddress.getLocalHost();
      // With ipv4Only, an IPv6 local host yields null instead of an IPv6 address.
      if (ipv4Only && !(jdkSuppliedAddr instanceof Inet4Address)) {
        return null;
      }
      return jdkSuppliedAddr;
    } catch (Exception e) {
      // Any failure during enumeration or getLocalHost is reported as null rather than thrown.
      return null;
    }
  }

  private NetUtil() {
  }

  public static interface ConnectExceptionChecker {
    boolean isConnectException(Throwable e);
  }

  public static class ConnectExceptionCheckerChain implements ConnectExceptionChecker {
    private static final int MAX_CHECKER_SIZE = 100;

    /**
     * While true, a checker that throws a RuntimeException counts as no match and the next checker
     * runs.
     */
    private boolean swallowCheckError = true;

    private CopyOnWriteArrayList<ConnectExceptionChecker> checkers = new CopyOnWriteArrayList<>();

    @Override
    public boolean isConnectException(Throwable e) {
      if (e == null) {
        return false;
      }

      // Every checker sees e, then its cause, and so on. A RuntimeException wrapping
      // ConnectException("Connection refused") therefore matches on the second pass.
      do {
        for (ConnectExceptionChecker checker : checkers) {
          try {
            if (checker.isConnectException(e)) {
              return true;
            }
          } catch (RuntimeException ex) {
            if (!swallowCheckError) {
              throw ex;
            }
          }
        }
        e = e.getCause();
      } while (e != null);

      return false;
    }

    public void addCheckers(ConnectExceptionChecker... checkers) {
      addCheckers(ArrayUtil.asList(checkers));
    }

    public void addCheckers(List<ConnectExceptionChecker> checkers) {
      // Counts the whole incoming list, including entries addAllAbsent would skip: with 99
      // present, adding 2 fails even if one is already there. Nothing is added on failure.
      if (this.checkers.size() + checkers.size() > MAX_CHECKER_SIZE) {
        throw new RuntimeException(String.format(
            "Exceed max checker size, maxSize=%d, newCheckerSize=%d", MAX_CHECKER_SIZE,
            checkers.size()));
      }
      // Checkers already present (by equals) are skipped, so registering the same instance twice
      // has no effect.
      this.checkers.addAllAbsent(checkers);
    }

    public void setSwallowCheckError(boolean swallowCheckError) {
      this.swallowCheckError = swallowCheckError;
    }

    public void setCheckers(List<ConnectExceptionChecker> checkers) {
      // Appends to the existing checkers rather than replacing them.
      addCheckers(checkers);
    }
  }

  public static class JDKConnectExceptionChecker implements ConnectExceptionChecker {
    private static final String[] CONNECT_ERROR_MSGS = { "connect timed out",
            "connection refused", "连接超时", "连接拒绝" };

    @Override
    public boolean isConnectException(Throwable e) {
      // An unknown host counts as a connect failure whatever its message.
      if (e instanceof UnknownHostException) {
        return true;
      }
      if (!(e instanceof ConnectException) && !(e instanceof SocketTimeoutException)) {
        return false;
      }
      String msg = e.getMessage();
      // Lowercasing lets "Connection refused" match the lowercase entries. A ConnectException with
      // another message, such as "Network is unreachable", does not match.
      return msg != null && StringUtil.containsAny(msg.toLowerCase(), CONNECT_ERROR_MSGS);
    }
  }
}
