// Stand-in for the server's company query: every company.
package axs.wsm.data.query;

public class CompanyFilter extends Filter {
}
