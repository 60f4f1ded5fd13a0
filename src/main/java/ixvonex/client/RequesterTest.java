/*
 * Interactive console driver that runs both service flows against the configured endpoints through
 * the Requester singleton. test starts a cancellation with fixed inputs and hands the context to
 * testCancel, which reads a code from standard input when one is required. testZJ walks check-in
 * from an existing VerificationContext: it saves the image code to a file, reads the typed code,
 * picks a flight, prints the seat grid, reads a row and column and checks in.
 */
package ixvonex.client;

import ixvonex.FlightInfo;
import ixvonex.REQUESTER_TYPE;
import ixvonex.Seat;
import ixvonex.exception.BusinessException;
import ixvonex.exception.ErrorCode;
import ixvonex.exception.ErrorMssage;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Scanner;

public class RequesterTest
{
    public void test()
    {
        CancelContext cc;
        try
        {
            cc = Requester.getInstance().startCancel("999-3957757108", "13000000000", "", "", "",
                    REQUESTER_TYPE.AIRCHINA, "");
            testCancel(cc);
        }
        catch (BusinessException e)
        {
            e.printStackTrace();
        }
    }

    public void testZJ(VerificationContext vc, String file)
    {

        try
        {
            // True for MOBILE as well as IMAGE; for MOBILE getImageCode writes nothing and prints
            // false, but a code is still read from the console.
            if (vc.hasVerificationCode())
            {
                try {
                    boolean result = vc.getImageCode(new FileOutputStream(file));
                    System.out.println(result);
                }
                catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                InputStreamReader ir = new InputStreamReader(System.in);
                BufferedReader buf = new BufferedReader(ir);
                try
                {
                    System.out.print("code=");
                    String code = buf.readLine();

                    vc.setCode(code);

                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            Scanner scan = new Scanner(System.in);
            // getFlightContext posts whatever code was set, or null when no verification was
            // needed.
            FlightContext fc = Requester.getInstance().getFlightContext(vc);
            if (fc != null)
            {

                List<FlightInfo> flightList = fc.getFlightList();
                int index = 0;
                if (flightList != null)
                {
                    int size = flightList.size();

                    // One flight is chosen automatically; with several, each is printed in list
                    // order and the typed number is used as a zero-based index into the list, so
                    // the first printed flight is 0.
                    if (size == 1)
                    {
                        index = 0;
                    }
                    else if (size > 1)
                    {
                        for (FlightInfo flightInfo : flightList)
                        {
                            System.out.println("请选择:"
                                    + flightInfo.toJSONString());
                        }
                        System.out.print("选择序号:");
                        index = scan.nextInt();
                    }
                    else
                    {
                        // An empty list ends the run here without asking for seats.
                        System.out.println("未找到航班信息");
                        return;
                    }

                    FlightInfo myFlight = flightList.get(index);
                    System.out.println("选择的航班信息:" + myFlight.toJSONString());
                    fc.setMyFlight(myFlight);
                    // Passes the extra returned with the flight list, not the one from the
                    // verification step.
                    SeatContext context = Requester.getInstance().getSeatContext(
                            myFlight, fc.getExtra());

                    if (context != null)
                    {

                        Seat[][] arr = context.getSeats();
                        System.out.print("\r\n");
                        // Header row: a tab before each column label, so labels line up over the
                        // tab-separated states printed below.
                        for (int i = 0; i < context.getColumnNameList().length; i++)
                        {
                            System.out.print("\t");
                            System.out.print(context.getColumnNameList()[i]);

                        }

                        System.out.print("\r\n");
                        for (int i = 0; i < arr.length; i++)
                        {
                            // Each row starts with the label of its first seat, followed by each
                            // seat's state name.
                            System.out.print(arr[i][0].getRowName());
                            for (int j = 0; j < arr[i].length; j++)
                            {
                                System.out.print("\t")
                                ;

                                Seat seat = arr[i][j];
                                System.out.print(seat.getType().toString());
                            }
                            System.out.print("\r\n");
                        }
                    }
                    System.out.print("row=");
                    // row and column are zero-based grid indices into the seats array, not the
                    // printed labels; e.g. typing 0 and 2 picks the first row and third column.
                    int row = scan.nextInt();

                    System.out.print("column=");
                    int column = scan.nextInt();

                    context.setMySeat(context.getSeats()[row][column]);

                    System.out.println("myseat:=" +

                    context.getMySeat().toJSONString());

                    String result = Requester.getInstance().checkin(context);

                    System.out.println("result:" + result);
                }

            }
        }
        catch (BusinessException e)
        {
           
            e.printStackTrace();
            ErrorCode  code=e.getCode();
            ErrorCode code1 = ErrorCode.INVALID_VERIFICATION;
            // Prints the text that ErrorMssage associates with the exception's code.
            System.out.println(ErrorMssage.getErrorMessage(code));
        }
    }

    public void testCancel(CancelContext cc)
    {

        try
        {
            // Both branches call cancel; only a context that needs verification prompts for a code
            // first, and cancel rejects an empty entry.
            if (cc.hasVerificationCode())
            {
                System.out.println("codeType=" + cc.getType());
                Scanner scan = new Scanner(System.in);
                System.out.print("code=");

                String code = scan.nextLine();

                cc.setCode(code);
                boolean ret = Requester.getInstance().cancel(cc);
                System.out.println("result1:" + ret);
            }
            else
            {
                boolean ret = Requester.getInstance().cancel(cc);
                System.out.println("result2:" + ret);
            }
        }
        catch (BusinessException e)
        {

            e.printStackTrace();
        }
    }
}
